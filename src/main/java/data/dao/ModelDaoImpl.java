/*
 * Reads device models and manufacturers and inserts new models, one iBATIS statement from the
 * "model" namespace per method. The SqlMapClient comes through setSqlMapClient, which must run
 * before any other method. Every failure is rethrown wrapped in a RuntimeException. The three
 * addParams methods also print the stack trace before rethrowing.
 */
package data.dao;

import com.ibatis.sqlmap.client.SqlMapClient;

import data.domains.Manufacturer;
import data.domains.Model;

import java.util.List;

public class ModelDaoImpl implements IModelDao {
	/**
	 * Null until setSqlMapClient is called. Earlier calls fail inside their try block and surface
	 * as a RuntimeException.
	 */
	private SqlMapClient sqlMapClient;

	public List<Model> getAllDeviceModels() {
		List<Model> deviceModels;
		try {
			deviceModels = sqlMapClient.queryForList("model.getAllDeviceModels");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return deviceModels;
	}

	public List<Manufacturer> getAllManufacturers() {
		List<Manufacturer> manufacturers;
		try {
			manufacturers = sqlMapClient.queryForList("model.getAllManufacturers");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return manufacturers;
	}

	/**
	 * The bare typeId is the statement parameter, and the list is returned as the client produced
	 * it.
	 */
	public List<Model> getDeviceModelsByType(long typeId) {
		List<Model> deviceModels;
		try {
			deviceModels = sqlMapClient.queryForList("model.getModelsByType", typeId);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return deviceModels;
	}

	public String getManufacturerNameById(long id) {
		String name;
		try {
			name = (String) sqlMapClient.queryForObject("model.getManufacturerNameById", id);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return name;
	}

	public Manufacturer getManufacturerById(long id) {
		Manufacturer manufacturer;
		try {
			manufacturer = (Manufacturer)sqlMapClient.queryForObject("model.getManufacturerById", id);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return manufacturer;
	}

	/**
	 * The insert's returned key is cast to Long and unboxed. A mapping that yields no key makes
	 * the unboxing throw, which becomes a RuntimeException.
	 */
	public long addNewModel(Model model) {
		long id = 0;
		try {
			id = (Long) sqlMapClient.insert("model.insertModel", model);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return id;
	}

	/**
	 * Runs "model.insertParams" with the model id as its only parameter. Its result is ignored.
	 * addParams1 and addParams2 follow the same pattern with their own statements.
	 */
	public void addParams(long modelId) {
		try {
			sqlMapClient.insert("model.insertParams", modelId);
		}catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

    public void addParams1(long modelId) {
        try {
            sqlMapClient.insert("model.insertParams1", modelId);
        }catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public void addParams2(long modelId) {
        try {
            sqlMapClient.insert("model.insertParams2", modelId);
        }catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

	public Model getModelByModelName(String modelName) {
		Model model;
		try {
			model = (Model) sqlMapClient.queryForObject("model.getModelByModelName", modelName);
		}catch (Exception e) {
			throw new RuntimeException(e);
		}
		return model;
	}

	/**
	 * Unboxes the result into a primitive long. When no row matches, the unboxing throws a
	 * NullPointerException, which is wrapped, so there is no 0 or null "not found" value.
	 */
	public long getModelIdBySerial(String serialNumber) {
		long modelId;
		try {
			modelId = (Long) sqlMapClient.queryForObject("model.getModelIdBySerial", serialNumber);
		}catch (Exception e) {
			throw new RuntimeException(e);
		}
		return modelId;
	}

	/**
	 * Injection point for the client that every query in this class uses.
	 */
	public void setSqlMapClient(SqlMapClient sqlMapClient) {
		this.sqlMapClient = sqlMapClient;
	}
	
}
