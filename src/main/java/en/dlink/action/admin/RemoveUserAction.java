/*
 * Removes the user whose id Struts sets through setUserId, printing the id to standard output
 * first. A runtime failure is logged to the ErrorLog logger, mailed to the administrator and
 * manager addresses, and the action returns "error". If building or sending that report fails too,
 * only the second exception is logged, still returning "error".
 */
package en.dlink.action.admin;

import data.domains.User;

import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import org.apache.log4j.Logger;

public class RemoveUserAction extends BaseAction {
	private long userId;
	private IUserManager userManager;

	/**
	 * struts methodları
	 */
	public String execute() {
		try {
			System.out.println("userId=" +userId);
			userManager.removeUser(userId);
			return "success";
		} catch (RuntimeException e) {
			try {

				/**
				 * Error log'u basıyoruz.
				 */
				String msgText = getUserFromSession().getUsername()
						+ " has been connected from " + getRequestAddress() + " host, "
						+ getRequestPort() + " port."
						+ " He/she tried to remove a user. " + " ERROR MESSAGE : "
						+ e;

				Logger.getLogger("ErrorLog").error(
						RemoveUserAction.class + " MESSAGE : " + msgText);

				/**
				 * Error oluştuğunda administrator'a mail gönderiyoruz
				 */
				User admin = userManager.getAdministrator();
				String[] emails = new String[] { admin.getEmail(),
						admin.getManagerEmail() };
				String subject = "Error";

				userManager.sendEmailToUser(emails, msgText, subject);

				return "error";
			} catch (Exception ex) {

				Logger.getLogger("ErrorLog").error(
						RemoveUserAction.class + " MESSAGE : " + ex);

				return "error";
			}

		}
	}

	/**
	 * setterlar
	 */

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}

}
