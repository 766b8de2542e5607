/*
 * Handles a password reset in three requests. sendMail() emails a freshly generated code,
 * checkCode() compares a submitted key with the user's stored unique code, and savePassword() sets
 * a new password and username when the key matches. sendMail() and savePassword() always return
 * "success" and report their real outcome as text in the result stream exposed by getResult().
 * checkCode() returns its outcome as the action result itself.
 */
package en.dlink.action.general;

import data.domains.User;

import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.apache.log4j.Logger;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;

import util.Util;

public class ChangePassword extends BaseAction{
	private JavaMailSender mailSender;
	private SimpleMailMessage simpleMailSender;
	private IUserManager userManager;
	private String email;
	private String uniqueKey;
	private String newPassword;
	private String newUsername;

	/**
	 * Holds "input" until a method replaces it with its outcome text.
	 */
	private InputStream result = new ByteArrayInputStream("input".getBytes());
	
	/**
	 * Only sendMail() sets this field; checkCode() and savePassword() use local variables of the
	 * same name.
	 */
	User user;

	public String sendMail() {
		user = userManager.getUserByEmail(email);
		if(user != null) {
			// This local shadows the uniqueKey field. The generated code and the server IP are
			// handed to sendEmailToChangePassword.
			String uniqueKey = "";
			String serverIp = super.getServerIp();
			uniqueKey = Util.generateUniqueCode();	
			try {
				userManager.sendEmailToChangePassword(email, uniqueKey, serverIp);
				
				result = new ByteArrayInputStream("success".getBytes());
			} catch (Exception e) {
				try {
					String msgText = super.getUserFromSession().getUsername() + " has been connected from " + 
							super.getRequestAddress() + " host, " + super.getRequestPort() + " port. He/she tried to send email to change email. "
							+ " ERROR MESSAGE : " + e;
					Logger.getLogger("ErrorLog").error(ChangePassword.class + " MESSAGE : " + msgText);		

					User admin = userManager.getAdministrator();
					String[] emails = new String[2];
					emails[0] = admin.getEmail();
					emails[1] = admin.getManagerEmail();		    		
					String subject = "Error";
					userManager.sendEmailToUser(emails, msgText, subject);
				} catch (Exception ex) {
					Logger.getLogger("ErrorLog").error(ChangePassword.class + " MESSAGE : " + ex);
					
					result = new ByteArrayInputStream("error".getBytes());
				}	

				// The result ends as "error" whether or not the report was sent.
				result = new ByteArrayInputStream("error".getBytes());
			}
		} else {
			// An unknown address gets "invalid email address", and no mail is sent.
			result = new ByteArrayInputStream("invalid email address".getBytes());
		}
		return "success";
	}

	public String checkCode() {
		try {
			// An unknown email gives a null user, so the getUniqueCode() call throws and the
			// method returns "error".
			User user = userManager.getUserByEmail(email);

			// A matching key returns "success" and any other key returns "login". A stored code of
			// null, as left by savePassword(), throws and returns "error".
			if(user.getUniqueCode().equals(uniqueKey)) {
				return "success";
			} else {
				return "login";
			}	
		} catch (Exception e) {
			try {
				String msgText = super.getUserFromSession().getUsername() + " has been connected from " + 
						super.getRequestAddress() + " host, "+ super.getRequestPort() + " port. He/she tried to check email. "
						+ " ERROR MESSAGE : " + e;
				Logger.getLogger("ErrorLog").error(ChangePassword.class + " MESSAGE : " + msgText);		

				User admin = userManager.getAdministrator();
				String[] emails = new String[2];
				emails[0] = admin.getEmail();
				emails[1] = admin.getManagerEmail();		    		
				String subject = "Error";
				userManager.sendEmailToUser(emails, msgText, subject);	

				return "error";
			} catch (Exception ex) {
				Logger.getLogger("ErrorLog").error(ChangePassword.class + " MESSAGE : " + ex);
				
				return "error";
			}	
		}	
	}

	public String savePassword() {
		try {
			User user = userManager.getUserByEmail(email);

			if(user.getUniqueCode().equals(uniqueKey)) {
				// The password is stored as Util.encodeMD5(newPassword), and newUsername replaces
				// the username without checks. Clearing the unique code means the same key cannot
				// pass checkCode() or savePassword() again.
				user.setPassword(Util.encodeMD5(newPassword));
				user.setUniqueCode(null);
				user.setUsername(newUsername);

				userManager.changePasswordUsername(user);
				
				result = new ByteArrayInputStream("success".getBytes());
			} else {
				// A wrong key leaves the user unchanged and reports "login".
				result = new ByteArrayInputStream("login".getBytes());
			}
		} catch (Exception e) {
			try {
				String msgText = super.getUserFromSession().getUsername() + " has been connected from " + 
						super.getRequestAddress() + " host, "+ super.getRequestPort() + " port. He/she tried to save password. "
						+ " ERROR MESSAGE : " + e;
				Logger.getLogger("ErrorLog").error(ChangePassword.class + " MESSAGE : " + msgText);		

				User admin = userManager.getAdministrator();
				String[] emails = new String[2];
				emails[0] = admin.getEmail();
				emails[1] = admin.getManagerEmail();		    		
				String subject = "Error";
				userManager.sendEmailToUser(emails, msgText, subject);	
			} catch (Exception ex) {
				Logger.getLogger("ErrorLog").error(ChangePassword.class + " MESSAGE : " + ex);
				
				result = new ByteArrayInputStream("error".getBytes());
			}	

			// The result ends as "error" whether or not the report was sent.
			result = new ByteArrayInputStream("error".getBytes());
		}
		return "success";
	}

	public void setSimpleMailSender(SimpleMailMessage simpleMailSender) {
		this.simpleMailSender = simpleMailSender;
	}

	public void setMailSender(JavaMailSender mailSender) {
		this.mailSender = mailSender;
	}

	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Each call to a method replaces this stream, so it carries only the latest outcome text.
	 */
	public InputStream getResult() {
		return this.result;
	}

	public void setUniqueKey(String uniqueKey) {
		this.uniqueKey = uniqueKey;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getEmail() {
		return this.email;
	}

	public String getUniqueKey() {
		return this.uniqueKey;
	}
	
	public void setNewUsername(String newUsername) {
		this.newUsername = newUsername;
	}
}
