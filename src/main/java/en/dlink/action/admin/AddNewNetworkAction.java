/*
 * Web action that creates a network from a submitted name. It answers with a short text body
 * through getResult: "success", or "error" when the service throws. Failures are logged, emailed
 * to the administrator and the administrator's manager, and returned as ERROR.
 */
package en.dlink.action.admin;

import data.domains.Network;
import data.domains.User;

import en.dlink.service.INetworkManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.apache.log4j.Logger;

public class AddNewNetworkAction extends BaseAction {

    private String networkName ;
    private INetworkManager networkManager;
    private IUserManager userManager;
    private InputStream result = new ByteArrayInputStream("input".getBytes());

    public String execute(){
        try {           
            Network network = new Network();
            network.setName(networkName);
            // Only whether the call completes matters; the number it returns is unboxed and then
            // dropped.
            networkManager.addNewNetwork(network).longValue();
            result = new ByteArrayInputStream("success".getBytes());
            return SUCCESS;
        } catch (RuntimeException e) {
            
            try {
                String msgText = null;
                msgText = super.getUserFromSession().getUsername()+" has been connected from "+super.getRequestAddress()+" host, "+super.getRequestPort()+" port. He/she tried to activate his/her account. "
                            +" ERROR MESSAGE : "+e;
                Logger.getLogger("ErrorLog").error(AddNewNetworkAction.class+" MESSAGE : "+msgText); 
                
                User admin = userManager.getAdministrator();
                String email[] = new String[2];
                email[0] = admin.getEmail();
                email[1] = admin.getManagerEmail();
                String subject="Error";
                userManager.sendEmailToUser(email,msgText,subject);    
                // The action error is added only when the report was sent. The code then falls
                // through to the shared "error" body and ERROR return below.
                addActionError("Sorry,but the new network has not been added. Please try again. ");
            } catch (Exception ex) {
               // When reporting fails, no action error is added, but the caller still gets the
               // same "error" body and ERROR code.
               Logger.getLogger("ErrorLog").error(AddNewNetworkAction.class+" MESSAGE : "+ex); 
               result = new ByteArrayInputStream("error".getBytes());
               return ERROR;
            }         
            result = new ByteArrayInputStream("error".getBytes());
            return ERROR;
        }
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setNetworkManager(INetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    public void setUserManager(IUserManager userManager) {
        this.userManager = userManager;
    }

    public InputStream getResult() {
        return result;
    }
    
}
