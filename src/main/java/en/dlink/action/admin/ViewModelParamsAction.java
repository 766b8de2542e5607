/*
 * Ajax action that returns the parameters defined for one device model, chosen by its id in
 * selectedModel. It runs only for a logged-in administrator; otherwise it returns "ajax_login" so
 * the client can redirect to login. Before loading, it removes the "actionMessage" session
 * message. Lookup failures are logged with user, address, port and model id, emailed to the
 * administrator and their manager, and answered with "error". isParamsEmpty lets the view tell an
 * empty result from a list of parameters.
 */
package en.dlink.action.admin;

import data.domains.Parameter;
import data.domains.User;

import en.dlink.service.IParamManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.util.List;

import org.apache.log4j.Logger;

import util.Util;

public class ViewModelParamsAction extends BaseAction {

    private long selectedModel;
    private List<Parameter> parameters;
    private IParamManager paramManager;
    private IUserManager userManager;

    @Override
    public String execute() {
        // The null check comes first, so the error message can later call getUsername on the
        // session user without failing.
        if (super.getUserFromSession() != null && super.isAdmin()) {
            try {
                super.removeMessageFromSession("actionMessage");

                parameters = paramManager.getAllParamsByModelId(selectedModel);
                for (Parameter param : parameters) {
                }

                return "success";
            } catch (Exception e) {
                // A failure while reporting is logged on its own and still yields "error".
                try {
                    String msgText = super.getUserFromSession().getUsername()
                            + " has been connect from " + super.getRequestAddress()
                            + " host, " + super.getRequestPort()
                            + " port. He/she tried to view the all parameters of " + selectedModel + " model. "
                            + " ERROR MESSAGE : " + e;
                    Logger.getLogger("ErrorLog").error(ViewModelParamsAction.class + " MESSAGE : " + msgText);
                    User admin = userManager.getAdministrator();
                    String[] emails = new String[2];
                    emails[0] = admin.getEmail();
                    emails[1] = admin.getManagerEmail();
                    String subject = "Error";
                    userManager.sendEmailToUser(emails, msgText, subject);
                    return "error";
                } catch (Exception ex) {
                    Logger.getLogger("ErrorLog").error(ViewModelParamsAction.class + " MESSAGE : " + ex);
                    return "error";
                }
            }
        } else {
            return "ajax_login";
        }
    }

    public void setSelectedModel(long selectedModel) {
        this.selectedModel = selectedModel;
    }

    public void setParamManager(IParamManager paramManager) {
        this.paramManager = paramManager;
    }

    public List<Parameter> getParameters() {
        return parameters;
    }

    /**
     * Relies on Util.isListEmpty for the null or empty check, so the view can test it before a
     * successful load.
     */
    public boolean isParamsEmpty() {
        return Util.isListEmpty(parameters);
    }

    public long getSelectedModel() {
        return selectedModel;
    }

    public void setUserManager(IUserManager userManager) {
        this.userManager = userManager;
    }
}
