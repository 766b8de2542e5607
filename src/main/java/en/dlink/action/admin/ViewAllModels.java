/*
 * Builds the model list for the admin view, with one ModelsForView entry per device model holding
 * the model name, the device type title and the manufacturer name. The manufacturer name comes
 * from a separate lookup by manufacturer id. The view reads the list through getModelsForViewList.
 * Any failure is logged and emailed to the administrator and the action returns "error".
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

@SuppressWarnings("serial")
public class ViewAllModels extends BaseAction {

    // list of model, type and manufacturer names for the view
    private List<ModelsForView> modelsForViewList;

    private IModelManager modelManager;
    private IUserManager userManager;

    public String execute() {

        // The list is rebuilt on every call. If a later step throws, the entries added so far stay
        // in the list.
        modelsForViewList = new ArrayList<ModelsForView>();

        try {

            List<Model> models = modelManager.getAllDeviceModels();

            // Each model costs one more manager call for its manufacturer name, so n models cause
            // n + 1 lookups.
            for (int i = 0; i < models.size(); i++) {

                // A model with a null device type throws here, and the catch below then ends the
                // whole listing with "error".
                ModelsForView modelView = new ModelsForView();
                // get models
                modelView.setModelName(models.get(i).getName());
                // get types
                modelView.setTypeName(models.get(i).getDeviceType().getTitle());

                // get manufacturers
                modelView.setManufacturerName(modelManager
                        .getManufacturerNameById(models.get(i)
                                .getManufacturerId()));

                // add in array
                modelsForViewList.add(modelView);

            }

            return "success";

        } catch (Exception e) {

            try {

                String msgText = super.getUserFromSession().getUsername()
                        + " has been connected from " + super.getRequestAddress()
                        + " host, " + super.getRequestPort()
                        + " port. He/she tried to view the all models. "
                        + " ERROR MESSAGE : " + e;
                Logger.getLogger("ErrorLog").error(
                        ViewAllModels.class + " MESSAGE : " + msgText);

                // get administrator
                User admin = userManager.getAdministrator();

                String[] emails = new String[2];
                emails[0] = admin.getEmail();
                emails[1] = admin.getManagerEmail();

                String subject = "Error";

                userManager.sendEmailToUser(emails, msgText, subject);

            } catch (Exception ex) {

                Logger.getLogger("ErrorLog").error(
                        ViewAllModels.class + " MESSAGE : " + ex);

                // Both paths end in "error"; the inner catch only means the email could not be
                // sent.
                return "error";
            }

            return "error";
        }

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
