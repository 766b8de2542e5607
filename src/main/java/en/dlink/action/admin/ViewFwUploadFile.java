/*
 * Prepares the firmware upload form: the list of device models and the upgrade types it offers,
 * currently only "1 Firmware Upgrade Image". A message waiting in the session is copied into the
 * request, and the session value is then replaced with an empty string. The method always returns
 * "success", even when loading fails. Failures are logged and emailed to the administrator and
 * their manager, and the log lines carry ViewModelsByTypeAction's class name.
 */
package en.dlink.action.admin;

import data.domains.Model;
import data.domains.User;

import en.dlink.service.IModelManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ViewFwUploadFile extends BaseAction {

    private IModelManager modelManager;
    private IUserManager userManager;
    private List<String> upgradeTypes;
    private List<Model> models;

    public String execute() {
        // Created before the try, so getUpgradeTypes returns a list rather than null even when the
        // model lookup throws.
        upgradeTypes = new ArrayList<String>();
        try {
            models = modelManager.getAllDeviceModels();
            upgradeTypes.add("1 Firmware Upgrade Image");
            String message = super.getMessageFromSession();
            // After the first pass the session holds "" instead of null, so later requests copy an
            // empty message.
            if (message != null) {
                super.addMessageIntoRequest(message);
                super.addMessageIntoSession("");
            }

        } catch (Exception e) {
            try {
                String msgText = super.getUserFromSession().getUsername()
                        + " has been connect from " + super.getRequestAddress()
                        + " host, " + super.getRequestPort()
                        + " port. He/she tried to get all models. "
                        + " ERROR MESSAGE : " + e;
                Logger.getLogger("ErrorLog").error(ViewModelsByTypeAction.class + " MESSAGE : " + msgText);
                User admin = userManager.getAdministrator();
                String[] emails = new String[2];
                emails[0] = admin.getEmail();
                emails[1] = admin.getManagerEmail();
                String subject = "Error";
                userManager.sendEmailToUser(emails, msgText, subject);
            } catch (Exception ex) {
                Logger.getLogger("ErrorLog").error(ViewModelsByTypeAction.class + " MESSAGE : " + ex);
            }
        }
        return "success";
    }

    public void setModelManager(IModelManager modelManager) {
        this.modelManager = modelManager;
    }

    public void setUserManager(IUserManager userManager) {
        this.userManager = userManager;
    }

    public List<Model> getModels() {
        return models;
    }

    public List<String> getUpgradeTypes() {
        return upgradeTypes;
    }
}
