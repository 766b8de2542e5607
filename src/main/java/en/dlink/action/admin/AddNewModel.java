/*
 * Web action for the admin screen that registers device models. view loads the choices shown on
 * the form, and saveNewModel stores a model built from the submitted name, type and manufacturer.
 * The framework fills the setters before either method runs. saveNewModel reports its outcome as a
 * short text body through getResult, not through the result code. Both methods fail the same way:
 * they log to the ErrorLog logger, email the administrator and the administrator's manager, and
 * return ERROR.
 */
package en.dlink.action.admin;

import data.domains.Manufacturer;
import data.domains.Model;
import data.domains.Unknown;
import data.domains.User;
import data.lcp.DeviceType;

import en.dlink.service.IModelManager;
import en.dlink.service.INetworkManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class AddNewModel extends BaseAction{

    /**
     * Filled by view from networkManager.getUnknowns() and read by the page through getModelNames.
     */
    private List<Unknown> modelNames;
    private List<Manufacturer> manufacturers;
    private List<DeviceType> types;
    private int type ;
    private int manufacturer ;
    private String modelName;
    private IModelManager modelManager;
    private INetworkManager networkManager;
    private IUserManager userManager;
    /**
     * Text body streamed back to the caller. It stays "input" until saveNewModel replaces it with
     * "success", the duplicate notice or "error".
     */
    private InputStream result = new ByteArrayInputStream("input".getBytes());
    
    
    public String view(){
              
        try {
            // Only two device types are offered, ROUTER then MODEM. A fresh list is built on each
            // call, so repeated views do not append duplicates.
            types = new ArrayList<DeviceType>();
            manufacturers= modelManager.getAllManufacturers();
            types.add(DeviceType.ROUTER);
            types.add(DeviceType.MODEM);
            modelNames = networkManager.getUnknowns();
            return SUCCESS;
        } catch (Exception e) {
            try {
                String msgText = null;
                msgText = super.getUserFromSession().getUsername()+" has been connected from "+super.getRequestAddress()+" host, "+super.getRequestPort()+" port. He/she tried to get the all manufactures or models. "
                            +" ERROR MESSAGE : "+e;
                Logger.getLogger("ErrorLog").error(AddNewModel.class+" MESSAGE : "+msgText); 
                  
                User admin = userManager.getAdministrator();
                // Two recipients: the administrator's own address and the manager address stored
                // on the same user record.
                String email[] = new String[2];
                email[0] = admin.getEmail();
                email[1] = admin.getManagerEmail();
                String subject="Error";
                userManager.sendEmailToUser(email,msgText,subject);    

                return ERROR;
            } catch (Exception ex) {
                Logger.getLogger("ErrorLog").error(AddNewModel.class+" MESSAGE : "+ex); 
                return ERROR;
            }
        }
        
    }
    
    public String saveNewModel() {
       
        try {
            // The name is the uniqueness key. A lookup that returns null means no model by that
            // name exists yet, so only then is a new one created.
            Model model = modelManager.getModelByModelName(modelName);
            if(model==null){
                model =new Model ();
                model.setName(modelName);
                // type and manufacturer are the ids posted by the form. Because they are int
                // fields, both are 0 when not submitted.
                model.setDeviceType(DeviceType.valueOf(type));
                model.setManufacturerId(manufacturer);
                modelManager.addNewModel(model);
                result = new ByteArrayInputStream("success".getBytes());
            }
            else{
                 // A duplicate still returns SUCCESS, so the caller can tell the two cases apart
                 // only by this text.
                 result = new ByteArrayInputStream("Model can't be added. It already exist. ".getBytes());
                 
            }
            return SUCCESS;
        } catch (Exception e) {
            try {
                String msgText = null;
                msgText = super.getUserFromSession().getUsername()+" has been connected from "+super.getRequestAddress()+" host, "+super.getRequestPort()+" port. He/she tried to add new model. "
                            +" ERROR MESSAGE : "+e;
                Logger.getLogger("ErrorLog").error(AddNewModel.class+" MESSAGE : "+msgText); 
                  
                User admin = userManager.getAdministrator();
                String email[] = new String[2];
                email[0] = admin.getEmail();
                email[1] = admin.getManagerEmail();
                String subject="Error";
                userManager.sendEmailToUser(email,msgText,subject);    
                
                // The body becomes "error" whether or not the report reached the administrator.
                result = new ByteArrayInputStream("error".getBytes());
                return ERROR;
            } catch (Exception ex) {
                result = new ByteArrayInputStream("error".getBytes());
                Logger.getLogger("ErrorLog").error(AddNewModel.class+" MESSAGE : "+ex); 
                return ERROR;
            }
        }
       
    }

    public List<Unknown> getModelNames() {
        return modelNames;
    }

    public List<Manufacturer> getManufacturers() {
        return manufacturers;
    }

    public List<DeviceType> getTypes() {
        return types;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setManufacturer(int manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
    

    public InputStream getResult() {
        return result;
    }

    public void setModelManager(IModelManager modelManager) {
        this.modelManager = modelManager;
    }

    public void setNetworkManager(INetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    public void setUserManager(IUserManager userManager) {
        this.userManager = userManager;
    }
    
    
    
}
