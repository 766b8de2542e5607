/*
 * Loads the user list for the admin users view, but only for a logged-in administrator; anyone
 * else gets the "ajax_login" result. The list comes from the user manager, keyed by the current
 * user's id, and is exposed through getUsers. Service failures are logged, emailed to the
 * administrator and the administrator's manager, and end in ERROR.
 */
package en.dlink.action.admin;

import data.domains.User;

import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.util.List;

import org.apache.log4j.Logger;

public class AdminUsersViewAction extends BaseAction{

    /**
     * Stays null until getUsersBesideAdmin succeeds, so after an error or a redirect to login
     * getUsers returns null.
     */
    private List<User> users;
    private IUserManager userManager;

    public AdminUsersViewAction(){
        
    }
    public String view(){
        // Two separate checks lead to the same "ajax_login" result: there is no session user, or
        // the session user is not an admin.
        if(super.getUserFromSession() !=null){
            if(super.isAdmin()){
                try {
                    User user  =super.getUserFromSession();
                    // The current user's id is passed to the service, so the list depends on who
                    // is logged in.
                    users =userManager.getUsersBesideAdmin(user.getUserId());
                    return SUCCESS;
                } catch (RuntimeException e) {
                    try {
                        String msgText = null;
                        msgText = super.getUserFromSession().getUsername()+" has been connected from "+super.getRequestAddress()+" host, "+super.getRequestPort()+" port. He/she tried to view all operators. "
                                    +" ERROR MESSAGE : "+e;
                        Logger.getLogger("ErrorLog").error(AdminUsersViewAction.class+" MESSAGE : "+msgText);
                       
                        // Recipients are the administrator's address and the manager address
                        // stored on the same user record.
                        User admin = userManager.getAdministrator();
                        String email[] = new String[2];
                        email[0] = admin.getEmail();
                        email[1] = admin.getManagerEmail();
                        String subject="Error";
                        userManager.sendEmailToUser(email,msgText,subject);

                        return ERROR;
        } catch (Exception ex) {
                       // If reporting fails, only this secondary exception is logged; the result
                       // is still ERROR.
                       Logger.getLogger("ErrorLog").error(AdminUsersViewAction.class+" MESSAGE : "+ex);
                       return ERROR;
        }
    }
            }else{
                return "ajax_login";
            }
            
        }else{
            return "ajax_login";
        }
        
       
    }
  
    public void setUserManager(IUserManager userManager) {
        this.userManager = userManager;
    }

    public List<User> getUsers() {
        return users;
    }  
}
