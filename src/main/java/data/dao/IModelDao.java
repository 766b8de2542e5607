/*
 * Contract for reading device models and manufacturers and for adding a model. ModelDaoImpl
 * implements each method with one mapped statement.
 */
package data.dao;

import data.domains.Manufacturer;
import data.domains.Model;

import java.util.List;

public interface IModelDao {
    List<Model> getAllDeviceModels();
    List<Manufacturer> getAllManufacturers();
    List<Model> getDeviceModelsByType(long typeId);
    String getManufacturerNameById(long id);
    Manufacturer getManufacturerById(long id);
    long addNewModel(Model model);
    void addParams(long modelId);
    void addParams1(long modelId);
    void addParams2(long modelId);
    Model getModelByModelName(String modelName);
    long getModelIdBySerial(String serialNumber);
}
