/*
 * Builds table rows for all device models of one type, chosen by typeId. Each ModelsForView row
 * holds the model name and its device type title. The manufacturer name is resolved from the
 * model's manufacturer id through a separate service call per model, so a type with N models costs
 * N + 1 lookups. On any exception the failure is logged with the session user, address and port,
 * emailed to the administrator and their manager, and the action returns "error". Both lists are
 * rebuilt at the start of each call.
 */
package en.dlink.action.admin;

import data.domains.Model;
import data.domains.ModelsForView;
import data.domains.User;

import en.dlink.service.IModelManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ViewModelsByTypeAction extends BaseAction {

    private long typeId;
    private List<String> manufacturers;
    private List<ModelsForView> modelsForViewList;
    private IModelManager modelManager;
    private IUserManager userManager;

    public String execute() {
        // Lists are created before the try, so the getters return empty lists rather than null on
        // failure.
        modelsForViewList = new ArrayList<ModelsForView>();
        manufacturers = new ArrayList<String>();
        try {
            List<Model> models = modelManager.getDeviceModelsByType(typeId);
            for (int i = 0; i < models.size(); i++) {
                ModelsForView modelView = new ModelsForView();
                modelView.setModelName(models.get(i).getName());
                modelView.setTypeName(models.get(i).getDeviceType().getTitle());
                // One name lookup per model; an exception here sends the whole request to the
                // error path.
                modelView.setManufacturerName(modelManager.getManufacturerNameById(models.get(i).getManufacturerId()));
                modelsForViewList.add(modelView);
            }
            return "success";
        } catch (Exception e) {
            // A failure while reporting is logged alone and still yields "error".
            try {
                String msgText = super.getUserFromSession().getUsername()
                        + " has been connect from " + super.getRequestAddress()
                        + " host, " + super.getRequestPort()
                        + " port. He/she tried to get models by CPE type. "
                        + " ERROR MESSAGE : " + e;
                Logger.getLogger("ErrorLog").error(ViewModelsByTypeAction.class + " MESSAGE : " + msgText);
                User admin = userManager.getAdministrator();
                String[] emails = new String[2];
                emails[0] = admin.getEmail();
                emails[1] = admin.getManagerEmail();
                String subject = "Error";
                userManager.sendEmailToUser(emails, msgText, subject);
                return "error";
            } catch (Exception ex) {
                Logger.getLogger("ErrorLog").error(ViewModelsByTypeAction.class + " MESSAGE : " + ex);
                return "error";
            }
        }
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public void setModelManager(IModelManager modelManager) {
        this.modelManager = modelManager;
    }

    public void setUserManager(IUserManager userManager) {
        this.userManager = userManager;
    }

    public List<String> getManufacturers() {
        return manufacturers;
    }

    public List<ModelsForView> getModelsForViewList() {
        return modelsForViewList;
    }
}
