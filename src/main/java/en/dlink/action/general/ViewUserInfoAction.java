/*
 * Loads one user by id for an administrator and exposes it through getUser. The caller sets userId
 * and the injected userManager before view runs. Requests with no session user, or from a user who
 * is not an admin, get "ajax_login". A failed lookup is logged to ErrorLog and mailed to the
 * administrator's two addresses before "error" is returned.
 */
package en.dlink.action.general;

import data.domains.User;

import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import org.apache.log4j.Logger;

import util.Util;

@SuppressWarnings("serial")
public class ViewUserInfoAction extends BaseAction {

	private long userId;
	private User user;
	private IUserManager userManager;
	
	public String view() {

		// The && keeps isAdmin from running when there is no session user.
		if (super.getUserFromSession() != null && super.isAdmin()) {
			try {
				user = userManager.getUserById(userId);
				return "success";
			} catch (RuntimeException e) {
				try {
					String msgText = super.getUserFromSession().getUsername() + " has been connected from "
							+ super.getRequestAddress() + " host, " + super.getRequestPort() 
									+ " port. He/she try to view user info. " + " ERROR MESSAGE : " + e;
					Logger.getLogger("ErrorLog").error(ViewUserInfoAction.class+" MESSAGE : "+msgText);
					// If fetching the administrator or sending the mail throws, the outer catch
					// logs that second exception and still returns "error".
					User admin = userManager.getAdministrator();
					String[] emails = new String[2];
					emails[0] = admin.getEmail();
					emails[1] = admin.getManagerEmail();
					String subject = "Error";
					userManager.sendEmailToUser(emails, msgText, subject);

					return "error";
				} catch (Exception ex) {
					Logger.getLogger("ErrorLog").error(ViewUserInfoAction.class+" MESSAGE : "+ex);
					return "error";
				}
			}
		} else {
			return "ajax_login";
		}

	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}

	public User getUser() {
		return user;
	}
	
	public boolean isInfoEmpty(String info){
		return Util.isStringEmpty(info);
	}
}
