/*
 * Builds table rows for every model of one manufacturer, looked up by manufacturerId. Each
 * ModelsForView row gets the model name, its device type title and the manufacturer's name. Any
 * failure, including a lookup that yields no manufacturer and so makes the dereference throw, is
 * logged with the user's address and port. The report is emailed to the administrator and their
 * manager, and the result is "error". modelsForViewList is reset at the start of each execute
 * call, so rows never carry over between requests.
 */
package en.dlink.action.admin;

import data.domains.Manufacturer;
import data.domains.Model;
import data.domains.ModelsForView;
import data.domains.User;

import en.dlink.service.IModelManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ViewModelsByManufacturerAction extends BaseAction {

    private long manufacturerId;
    private List<ModelsForView> modelsForViewList;
    private IModelManager modelManager;
    private IUserManager userManager;

    public String execute() {
        // Created before the try, so the getter returns an empty list rather than null when the
        // lookup throws.
        modelsForViewList = new ArrayList<ModelsForView>();
        try {
            Manufacturer manufacturer = modelManager.getManufacturerById(manufacturerId);
            // Models come from the manufacturer entity itself, so no second service call is made
            // per model.
            List<Model> models = manufacturer.getModels();
            for (int i = 0; i < models.size(); i++) {
                ModelsForView modelsForView = new ModelsForView();
                modelsForView.setModelName(models.get(i).getName());
                modelsForView.setTypeName(models.get(i).getDeviceType().getTitle());
                // The same manufacturer name is copied into every row.
                modelsForView.setManufacturerName(manufacturer.getName());
                modelsForViewList.add(modelsForView);
            }
            return "success";
        } catch (Exception e) {
            // If building or sending the report throws, only that exception is logged, and the
            // result is still "error".
            try {
                String msgText = super.getUserFromSession().getUsername()
                        + " has been connected from " + super.getRequestAddress()
                        + " host, " + super.getRequestPort()
                        + " port. He/she tried to get manufacturer by id. "
                        + " ERROR MESSAGE : " + e;
                Logger.getLogger("ErrorLog").error(ViewModelsByManufacturerAction.class + " MESSAGE : " + msgText);
                User admin = userManager.getAdministrator();
                String[] emails = new String[2];
                emails[0] = admin.getEmail();
                emails[1] = admin.getManagerEmail();
                String subject = "Error";
                userManager.sendEmailToUser(emails, msgText, subject);
                return "error";
            } catch (Exception ex) {
                Logger.getLogger("ErrorLog").error(ViewModelsByManufacturerAction.class + " MESSAGE : " + ex);
                return "error";
            }
        }
    }

    public void setManufacturerId(long manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public List<ModelsForView> getModelsForViewList() {
        return modelsForViewList;
    }

    public void setModelManager(IModelManager modelManager) {
        this.modelManager = modelManager;
    }

    public void setUserManager(IUserManager userManager) {
        this.userManager = userManager;
    }
}
