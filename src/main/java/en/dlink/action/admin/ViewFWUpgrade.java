/*
 * Loads all device models for the firmware upgrade page. On failure it logs a message naming the
 * session user, remote address and port, emails it to the administrator and the administrator's
 * manager, and returns "error". If building or sending that report throws, only the second
 * exception is logged, and the result is still "error".
 */
package en.dlink.action.admin;

import data.domains.Model;
import data.domains.User;

import en.dlink.service.IModelManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.util.List;

import org.apache.log4j.Logger;

public class ViewFWUpgrade extends BaseAction {

    private List<Model> models;
    private IModelManager modelManager;
    private IUserManager userManager;

    public String execute() {
        try {
            models = modelManager.getAllDeviceModels();
            return "success";
        } catch (Exception e) {
            try {
                String msgText = super.getUserFromSession().getUsername()
                        + " has been connect from " + super.getRequestAddress()
                        + " host, " + super.getRequestPort()
                        + " port. He/she tried to view FW upgrade page. "
                        + " ERROR MESSAGE : " + e;
                Logger.getLogger("ErrorLog").error(ViewFWUpgrade.class + " MESSAGE : " + msgText);
                User admin = userManager.getAdministrator();
                // Two recipients: the administrator's own address and their manager's address.
                String[] emails = new String[2];
                emails[0] = admin.getEmail();
                emails[1] = admin.getManagerEmail();
                String subject = "Error";
                userManager.sendEmailToUser(emails, msgText, subject);
                return "error";
            } catch (Exception ex) {
                Logger.getLogger("ErrorLog").error(ViewFWUpgrade.class + " MESSAGE : " + ex);
                return "error";
            }
        }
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
}
