/*
 * Implements IModelManager by passing each call to the injected IModelDao inside a read-only
 * Spring transaction. Any exception is rethrown wrapped in a RuntimeException, so callers handle
 * one unchecked type. addNewModel alone runs in a writable transaction, where it inserts the model
 * and its parameter sets together.
 */
package en.dlink.service;

import data.dao.IModelDao;
import data.domains.Manufacturer;
import data.domains.Model;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional (readOnly = true)
public class ModelManagerImpl implements IModelManager {

	// Package-private and set through setModelDao; it must be set before any call.
	IModelDao modelDao;
	
	@Override
	public List<Model> getAllDeviceModels() {
		try {
			return modelDao.getAllDeviceModels();
		} catch (Exception e) {
			throw new RuntimeException (e);
		}
	}

	@Override
	public List<Manufacturer> getAllManufacturers() {
		try {
			return modelDao.getAllManufacturers();
		} catch (Exception e) {
			throw new RuntimeException (e);
		}
	}
	
	@Override
	public List<Model> getDeviceModelsByType (long typeId) {
		try {
			return modelDao.getDeviceModelsByType(typeId);
		} catch (Exception e) {
			throw new RuntimeException (e);
		}
	}

	@Override
	public String getManufacturerNameById(long manufacturerId) {
		try {
			return modelDao.getManufacturerNameById(manufacturerId);
		} catch (Exception e) {
			throw new RuntimeException (e);
		}
	}

	@Override
	public Manufacturer getManufacturerById(long manufacturerId) {
		try {
			return modelDao.getManufacturerById(manufacturerId);
		} catch (Exception e) {
			throw new RuntimeException (e);
		}
	}

	@Transactional (readOnly = false)
	@Override
	public void addNewModel(Model model) {
		try {
			long id = modelDao.addNewModel(model);
			modelDao.addParams(id);
			// Substring tests on the name pick extra parameter sets: a name containing DIR_620
			// gets addParams and then addParams1. The DIR and DSL tests are independent, so one
			// name could trigger both extra sets.
			if (model.getName().indexOf("DIR-300NRU") >= 0 || model.getName().indexOf("DIR_620")>=0){
				modelDao.addParams1(id);
			}
			if (model.getName().indexOf("DSL-2760U") >= 0){
				modelDao.addParams2(id);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a null model name at the substring tests, is printed and
			// rethrown unchecked, so Spring rolls the whole insert back.
			throw new RuntimeException (e);
		}
	}
	
	@Override
	public Model getModelByModelName(String modelName) {
		try {
			return modelDao.getModelByModelName(modelName);
		} catch (Exception e) {
			throw new RuntimeException (e);
		}
	}

	@Override
	public long getModelIdBySerial(String serialNumber) {
		try {
			return modelDao.getModelIdBySerial(serialNumber);
		} catch (Exception e) {
			throw new RuntimeException (e);
		}
	}
	
	public void setModelDao(IModelDao modelDao) {
		this.modelDao = modelDao;
	}
}
