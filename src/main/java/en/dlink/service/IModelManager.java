/*
 * Declares lookups of device models and manufacturers by type id, manufacturer id, model name or
 * serial number, plus addNewModel; ModelManagerImpl implements it over a model DAO.
 */
package en.dlink.service;

import data.domains.Manufacturer;
import data.domains.Model;

import java.util.List;

public interface IModelManager {
	
	public List<Model> getAllDeviceModels();
	
	public List<Manufacturer> getAllManufacturers();
	
	public List<Model> getDeviceModelsByType(long typeId);
	
	public String getManufacturerNameById(long manufacturerId);
	
	public Manufacturer getManufacturerById(long manufacturerId);
	
	public void addNewModel(Model model);
	
	public Model getModelByModelName(String modelName);
	
	public long getModelIdBySerial(String serialNumber);
}
