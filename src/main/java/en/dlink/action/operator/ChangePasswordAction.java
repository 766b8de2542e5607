/*
 * Replaces the session user's password with the MD5 encoding of newPassword, clears its unique
 * code, saves it through changePasswordFirst and leaves a success message in result. Any
 * RuntimeException is logged to ErrorLog, mailed to the administrator's email and manager email,
 * and answered with "error".
 */
package en.dlink.action.operator;

import data.domains.User;

import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import org.apache.log4j.Logger;

import util.Util;

@SuppressWarnings("serial")
public class ChangePasswordAction extends BaseAction {

	private String newPassword;
	private String result;
	private IUserManager userManager;

	public String execute() {

		try {

			User user = super.getUserFromSession();

			// The session User is edited in place before the save, so these changes stay on that
			// object even if changePasswordFirst throws.
			user.setPassword(Util.encodeMD5(newPassword));
			user.setUniqueCode(null);
			userManager.changePasswordFirst(user);
			result = "Your password has been changed successfully!";
			return "success";
		} catch (RuntimeException e) {
			try {

				String msgText = super.getUserFromSession().getUsername() + " has been connected from "
						+ super.getRequestAddress() + " host, " + super.getRequestPort() 
								+ " port. He/she try to change his/her password. " + " ERROR MESSAGE : " + e;
				Logger.getLogger("ErrorLog").error(ChangePasswordAction.class+" MESSAGE : "+msgText);
				User admin = userManager.getAdministrator();
				String[] emails = new String[2];
				emails[0] = admin.getEmail();
				emails[1] = admin.getManagerEmail();
				String subject = "Error";
				userManager.sendEmailToUser(emails, msgText, subject);

				return "error";
			} catch (Exception ex) {
				Logger.getLogger("ErrorLog").error(ChangePasswordAction.class+" MESSAGE : "+ex);
			}
			// Reached only when the reporting steps themselves threw; the nested return above
			// covers the normal error path.
			return "error";
		}
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}

	public String getResult() {
		return result;
	}
}
