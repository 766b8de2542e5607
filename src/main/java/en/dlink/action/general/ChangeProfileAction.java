/*
 * Handles a logged-in user's own profile edits: updating contact fields, setting a new password,
 * and checking the current password. Each method starts from the user object held in the session,
 * writes through IUserManager, and puts the changed object back into the session so later requests
 * see the new values. Outcomes are reported only through the result text, plus isOk and
 * toRedirect, while every method returns SUCCESS. Any exception is logged to ErrorLog and mailed
 * to the administrator's email and manager email.
 */
package en.dlink.action.general;

import data.domains.User;

import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import org.apache.log4j.Logger;

import util.Util;

public class ChangeProfileAction extends BaseAction {
	private String newUserName;
	private String newEmail;
	private String newName;
	private String newSurname;
	private String newPhone;
	private String newManagerEmail;
	
	private String newPassword;
	private String oldPassword; 
	private IUserManager userManager;
	/**
	 * Message shown to the caller; checkOldPassword uses the empty string to mean the password
	 * matched.
	 */
	private String result;
	/**
	 * Set only by changePassword: 1 after a stored change, 0 when the new password was empty; left
	 * unchanged on an exception.
	 */
	private int isOk;
	/**
	 * Page chosen by role after a profile change; it stays unset for a user who is neither admin
	 * nor operator.
	 */
	private String toRedirect;
	
	public String changeOthers() {
		try {	
			User user = super.getUserFromSession();
			// All six fields are copied unconditionally, so a form field left unset overwrites the
			// stored value with null.
			user.setEmail(newEmail);
			user.setManagerEmail(newManagerEmail);
			user.setName(newName);
			user.setSurname(newSurname);
			user.setPhone(newPhone);
			user.setUsername(newUserName);
			long userId = user.getUserId();
			userManager.changeProfile(user);
			// Putting the user back keeps the session copy in step with what changeProfile stored.
			super.setUserIntoSession(user);
			result = "Profile has been changed";
			// Admin is checked first, so a user who is both goes to the admin view.
			if(super.isAdmin())
				toRedirect = "profileViewAdmin.action";
			else if(super.isOperator())
				toRedirect = "profileViewOperator.action";
		} catch (Exception e) {
			try {
				String msgText = super.getUserFromSession().getUsername()+" has been connected from "+super.getRequestAddress()+" host, "+super.getRequestPort()+" port. He/she tried to change his/her profile. "+
				" ERROR MESSAGE : "+e;
				Logger.getLogger("ErrorLog").error(ChangeProfileAction.class+" MESSAGE : "+msgText);	
				
				// send email
				User admin = userManager.getAdministrator(); 
				String []emails = new String [2];
				emails [0] = admin.getEmail();
				emails [1] = admin.getManagerEmail();
				String subject = "Error";
				userManager.sendEmailToUser(emails,msgText,subject);
			} catch (Exception e1) {
				Logger.getLogger("ErrorLog").error(ChangeProfileAction.class+" MESSAGE : "+e1);
				result = "Sorry, error occured. Please try again!";
			}	
			// Whether or not the error report went out, the caller gets this generic message.
			result = "Sorry, error occured. Please try again!";
		}		
		return SUCCESS;
	}
	
	public String changePassword(){
		try {	
			User user = super.getUserFromSession();
			long userId = user.getUserId();

			// An empty new password stores nothing and reports isOk 0.
			if(!Util.isStringEmpty(newPassword)){
				// MD5 algorithm
				String password = Util.encodeMD5(newPassword);
				userManager.changePasswordAnyTime(userId, password);

				// The session copy gets the same hash, which is what checkOldPassword later
				// compares against.
				user.setPassword(password);
				super.setUserIntoSession(user);
				result = "Your password has been changed successfully!";
				isOk = 1;
			}
			else{
				result = "The new password is empty!";
				isOk = 0;
			}		
		} catch (Exception e) {
			try {
				String msgText = super.getUserFromSession().getUsername()+" has been connected from "+super.getRequestAddress()+" host, "+super.getRequestPort()+" port. He/she tried to change his/her password. "+
				" ERROR MESSAGE : "+e;
				Logger.getLogger("ErrorLog").error(ChangeProfileAction.class+" MESSAGE : "+msgText);				
		
				// send email
				User admin = userManager.getAdministrator(); 
				String []emails = new String [2];
				emails [0] = admin.getEmail();
				emails [1] = admin.getManagerEmail();
				String subject = "Error";
				userManager.sendEmailToUser(emails,msgText,subject);
			} catch (Exception e1) {
				Logger.getLogger("ErrorLog").error(ChangeProfileAction.class+" MESSAGE : "+e1);
				result = "Sorry, error occured. Please try again!";
			}	
			result = "Sorry, error occured. Please try again!";
		}		
		return SUCCESS;
	}
	
	public String checkOldPassword(){
		try{		
			User u = super.getUserFromSession();
			// Compares the hash of the trimmed input with the stored hash; for a null oldPassword
			// the call throws and the caller sees the generic error message.
			if(Util.encodeMD5(oldPassword.trim()).equals(u.getPassword().trim())){
				result = "";				
			}
			else
				result = "Password is wrong!";
		}
		catch(Exception e){	
			try {
				String msgText = super.getUserFromSession().getUsername()+" has been connected from "+super.getRequestAddress()+" host, "+super.getRequestPort()+" port. He/she tried to check his/her old password. "+
				" ERROR MESSAGE : "+e;
				Logger.getLogger("ErrorLog").error(ChangeProfileAction.class+" MESSAGE : "+msgText);				
		
				// send email
				User admin = userManager.getAdministrator(); 
				String []emails = new String [2];
				emails [0] = admin.getEmail();
				emails [1] = admin.getManagerEmail();
				String subject = "Error";
				userManager.sendEmailToUser(emails,msgText,subject);
			} catch (Exception e1) {
				Logger.getLogger("ErrorLog").error(ChangeProfileAction.class+" MESSAGE : "+e1);
				result = "Sorry, error occured. Please try again!";
			}	
			result = "Sorry, error occured. Please try again!";
		}		
		return SUCCESS;	
	}
	
	public void setNewUserName(String newUserName) {
		this.newUserName = newUserName;
	}

	public void setNewEmail(String newEmail) {
		this.newEmail = newEmail;
	}

	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}

	public String getResult() {
		return result;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}	

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public void setNewName(String newName) {
		this.newName = newName;
	}

	public void setNewSurname(String newSurname) {
		this.newSurname = newSurname;
	}

	public void setNewPhone(String newPhone) {
		this.newPhone = newPhone;
	}

	public void setNewManagerEmail(String newManagerEmail) {
		this.newManagerEmail = newManagerEmail;
	}

	public int getIsOk() {
		return isOk;
	}

	public String getToRedirect() {
		return toRedirect;
	}	
}
