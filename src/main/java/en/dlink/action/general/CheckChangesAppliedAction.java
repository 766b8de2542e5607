/*
 * Polls whether a pending change to one device parameter has been applied and, once it has, writes
 * the new value into the device's stored parameter. The lookup is by device serial and parameter
 * name; applied and newValue are exposed for the response, with an empty value shown as none.
 */
package en.dlink.action.general;

import data.domains.ChangedParams;
import data.domains.User;

import en.dlink.service.IParamManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import org.apache.log4j.Logger;

import util.Util;

public class CheckChangesAppliedAction extends BaseAction {	
	private String serial;
	private String paramName;
	private IParamManager paramManager;
	private IUserManager userManager;
	private int applied;
	private String newValue;
	
	public String execute() {
		try {
			ChangedParams changes = paramManager.getAppliedForParamChanges(serial, paramName);
			if (changes != null) {
				applied = changes.getApplied();
				if (Util.isStringEmpty(changes.getParamValue()))
					newValue = "none";
				else
					newValue = changes.getParamValue();
			}
			// When no change record is found, applied keeps its field value (0 on a new instance),
			// so changes is not dereferenced here.
			if (applied == 1) {
				paramManager.updateDeviceParam(changes.getDeviceParamId(), changes.getParamValue());
			}
		} catch (Exception e) {
			try {
				String msgText = super.getUserFromSession().getUsername()+" has been connected from "+ 
					super.getRequestAddress() +" host, "+ super.getRequestPort() +" port. The server tried to check the changes applied. "+ 
					" ERROR MESSAGE : "+ e;
				// Set before logging so the caller sees 11 even if the error report below fails.
				applied = 11;
				Logger.getLogger("ErrorLog").error(CheckChangesAppliedAction.class +" MESSAGE : " + msgText);
			
				// sending email
				User user = userManager.getAdministrator(); 
				String []emails = new String [2];
				emails [0] = user.getEmail();
				emails [1] = user.getManagerEmail();
				String subject = "Error";
				userManager.sendEmailToUser(emails, msgText, subject);
			} catch (Exception e1) {
				Logger.getLogger("ErrorLog").error(CheckChangesAppliedAction.class + " MESSAGE : " + e1);
				return ERROR;
			}
			// Both failure paths return ERROR.
			return ERROR;
		}
		return SUCCESS;
	}	

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public void setParamManager(IParamManager paramManager) {
		this.paramManager = paramManager;
	}

	public int getApplied() {
		return applied;
	}

	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}

	public String getNewValue() {
		return newValue;
	}
}
