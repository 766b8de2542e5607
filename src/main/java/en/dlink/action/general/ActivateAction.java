/*
 * Activates an account by passing the request's uniqueCode and email to
 * userManager.setStatusActivated, and returns "success" if that call completes. A failure is
 * logged and emailed to the administrator and manager, and returns "error".
 */
package en.dlink.action.general;

import data.domains.User;

import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import org.apache.log4j.Logger;

public class ActivateAction extends BaseAction{
	private String uniqueCode;
	private String email;
	private IUserManager userManager;

	public String execute() {
		try {
			userManager.setStatusActivated(uniqueCode, email);
			return "success";
		} catch (RuntimeException e) {		
			try {
				// If building or sending the report throws, the inner catch logs that exception
				// instead.
				String msgText = super.getUserFromSession().getUsername() + " has been connected from " + 
						super.getRequestAddress() + " host, " 
						+ super.getRequestPort()  + " port. He/she tried to activate his/her account. "
						+ " ERROR MESSAGE : " + e;
				
				Logger.getLogger("ErrorLog").error(ActivateAction.class + " MESSAGE : " + msgText);

				User admin = userManager.getAdministrator();
				String[] emails = new String[2];
				emails[0] = admin.getEmail();
				emails[1] = admin.getManagerEmail();		    		
				String subject = "Error";
				userManager.sendEmailToUser(emails, msgText, subject);

				return "error";
			} catch (Exception ex) {
				Logger.getLogger("ErrorLog").error(ActivateAction.class + " MESSAGE : " + ex);
				
				return "error";
			}	
		}

	}

	public void setEmail(String email) {
		this.email = email;
	}
	public void setUniqueCode(String uniqueCode) {
		this.uniqueCode = uniqueCode;
	}
	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}


}
