/*
 * Validates and creates operator accounts. The username, email and password checks each leave a
 * message in result, where an empty string means the value passed. register chains the email and
 * username checks before saving a new user. Every method writes the same result field, so each
 * check overwrites what the previous one left. All methods except checkPassWord need a session
 * user and otherwise set result to "login". Runtime failures are logged and mailed to the
 * administrator.
 */
package en.dlink.action.admin;

import data.domains.User;
import data.lcp.UserStatus;
import data.lcp.UserType;

import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.util.Date;

import org.apache.log4j.Logger;

import util.Util;

public class Registration extends BaseAction {

	private String email;
	private String userName;
	private String password;

	private String confirmPassword;
	private String result;
	private IUserManager userManager;

	/**
	 * Struts Methodları
	 */

	public Registration() {

		// An empty result means no problem has been found yet.
		result = "";
	}

	public String checkUsername() {

		if (getUserFromSession() != null) {

			try {
				// Spaces are rejected first, so a name containing one never reaches the count
				// query.
				if (!userName.contains(" ")) {
					int count = userManager.getUsersCountByUsername(userName);

					if (count > 0) {
						result = "Already exist.";
					} else {
						result = "";
					}
				} else {
					result = "Can't contain space!";
				}

			} catch (RuntimeException e) {
				try {

					/**
					 * Error log'u basıyoruz.
					 */
					String msgText = getUserFromSession().getUsername()
							+ " has been connected from " + getRequestAddress() + " host, "
							+ getRequestPort() + " port."
							+ " He/she tried to check the username. " + " ERROR MESSAGE : " + e;

					Logger.getLogger("ErrorLog").error(
							Registration.class + " MESSAGE : " + msgText);

					/**
					 * Error oluştuğunda administrator'a mail gönderiyoruz
					 */
					User admin = userManager.getAdministrator();
					String[] emails = new String[] { admin.getEmail(),
							admin.getManagerEmail() };
					String subject = "Error";

					userManager.sendEmailToUser(emails, msgText, subject);
					result = "ERROR";
					return "error";
				} catch (Exception ex) {

					Logger.getLogger("ErrorLog").error(
							Registration.class + " MESSAGE : " + ex);

					return "error";
				}
			}
		} else {
			result = "login";
		}

		return "success";
	}

	public String checkEmail() {
		if (getUserFromSession() != null) {

			// Checks run in order, spaces, then format, then uniqueness, and only the first
			// failing one sets the message.
			if (!email.contains(" ")) {

				if (!Util.isValidEmailAddress(email)) {
					result = "Email is incorrect !";
				} else {

					try {
						int count = userManager.getUsersCountByEmail(email);

						if (count > 0) {
							result = "Already exist.";
						} else {
							result = "";
						}

					} catch (RuntimeException e) {
						// Set before reporting, so result is "ERROR" even if logging or mailing
						// then fails.
						result = "ERROR";
						try {

							/**
							 * Error log'u basıyoruz.
							 */
							String msgText = getUserFromSession().getUsername()
									+ " has been connect from " + getRequestAddress() + " host, "
									+ getRequestPort() + " port."
									+ " He/she tried to check the email. " + " ERROR MESSAGE : "
									+ e;

							Logger.getLogger("ErrorLog").error(
									Registration.class + " MESSAGE : " + msgText);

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
									Registration.class + " MESSAGE : " + ex);

							return "error";
						}
					}
				}
			} else {
				result = "Can't contain space!";

			}

		} else {
			result = "login";
		}

		return "success";
	}

	public String checkPassWord() {

		// This check has no session requirement and no database call; it only rejects spaces.
		if (!password.contains(" ")) {

			result = "";
		} else {
			result = "Can't contain space!";
		}

		return "success";
	}

	public String register() {

		if (getUserFromSession() != null) {

			try {

				// Both checks' return values are ignored; only the messages they leave in result
				// matter.
				checkEmail();
				// checkUsername result'ı ezdiği için email kontrolünün sonucunu saklıyoruz
				String emailResult = result;
				checkUsername();

				// The user is saved only when both messages are empty, the password has at least 5
				// characters and the confirmation matches exactly. Any failure returns "input"
				// with result "ERROR".
				if (!Util.isStringEmpty(emailResult) || !Util.isStringEmpty(result) || password.length() < 5
						|| !confirmPassword.equals(password)) {
					result = "ERROR";
					addActionMessage("ERROR");
					return "input";
				} else {

					User user = new User();

					user.setEmail(email);
					// The password is stored as the output of Util.encodeMD5 rather than as typed.
					user.setPassword(Util.encodeMD5(password));
					user.setUserType(UserType.OPERATOR);
					user.setUsername(userName);

					String uniqueCode = Util.generateUniqueCode();

					user.setUniqueCode(uniqueCode);
					// A new account starts as a PENDING operator with a generated unique code.
					user.setUserStatus(UserStatus.PENDING);

					Date date = new Date();

					user.setCreationDate(date);
					// Creation and status-change dates share one timestamp.
					user.setStatusChangeDate(date);

					user.setManagerEmail("");
					String serverIp = getServerIp();

					userManager.addUser(user, serverIp);

					result = "SUCCESS";

					return "success";
				}

			} catch (RuntimeException e) {
				try {
					result = "Sorry,but error occurred . Please try again.";

					/**
					 * Error log'u basıyoruz.
					 */
					String msgText = getUserFromSession().getUsername()
							+ " has been connect from " + getRequestAddress() + " host, "
							+ getRequestPort() + " port."
							+ " He/she tried to check the password. " + " ERROR MESSAGE : " + e;

					Logger.getLogger("ErrorLog").error(
							Registration.class + " MESSAGE : " + msgText);

					/**
					 * Error oluştuğunda administrator'a mail gönderiyoruz
					 */
					User admin = userManager.getAdministrator();
					String[] emails = new String[] { admin.getEmail(),
							admin.getManagerEmail() };
					String subject = "Error";

					userManager.sendEmailToUser(emails, msgText, subject);

					// Even a failed registration returns "success", so the view tells success from
					// failure only by result.
					return "success";

				} catch (Exception ex) {

					Logger.getLogger("ErrorLog").error(
							Registration.class + " MESSAGE : " + ex);
					result = "Sorry,but error occurred . Please try again.";
					System.out.println(result);
					return "success";
				}
			}
		} else {
			result = "login";
		}

		return "success";
	}

	/**
	 * Struts Methodları complete
	 */

	/**
	 * set ve get etmek için
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getResult() {
		return result;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}

}
