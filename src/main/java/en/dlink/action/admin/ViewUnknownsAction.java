/*
 * Lists Unknown records from networkManager in two categories, chosen by the string key passed to
 * getUnknowns. Each view method fills unknownList, which the page reads through getUnknownList()
 * and isListEmpty(). A failure is logged to ErrorLog, emailed to the administrator and manager
 * addresses, and answered with "error".
 */
package en.dlink.action.admin;

import data.domains.Unknown;
import data.domains.User;

import en.dlink.service.INetworkManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.util.List;

import org.apache.log4j.Logger;

import util.Util;

public class ViewUnknownsAction extends BaseAction{
	private INetworkManager networkManager;
	private IUserManager userManager;
	private List<Unknown> unknownList;

	public String viewUnknownUsers() {
		try {
			// The "unknown_user" key selects unknown users.
			unknownList = networkManager.getUnknowns("unknown_user");
			return "success";
		} catch (Exception e) {
			try {		
				String msgText = super.getUserFromSession().getUsername() + " has been connected from " + 
						super.getRequestAddress() + " host, "
						+ super.getRequestPort() + " port. He/she tried to get unknown devices.  ERROR MESSAGE : " + e;
				Logger.getLogger("ErrorLog").error(ViewUnknownsAction.class + " MESSAGE : " + msgText);

				User admin = userManager.getAdministrator();
				String[] emails = new String[2];
				emails[0] = admin.getEmail();
				emails[1] = admin.getManagerEmail();		    		
				String subject = "Error";
				userManager.sendEmailToUser(emails, msgText, subject);	

				return "error";
			} catch (Exception ex) {
				Logger.getLogger("ErrorLog").error(ViewUnknownsAction.class + " MESSAGE : " + ex);
				
				return "error";
			}
		}
	}

	public String viewNotInGlossary() {
		try {
			// The "not_in_glossary" key selects devices not found in the glossary.
			unknownList = networkManager.getUnknowns("not_in_glossary");
			return "success";
		} catch (Exception e) {
			try {
				String msgText = super.getUserFromSession().getUsername() + " has been connected from " + 
						super.getRequestAddress() + " host, "
						+ super.getRequestPort() + " port. He/she tried to get devices which are not in glossary.  ERROR MESSAGE : " + e;

				// In this method the email is sent before the log entry is written. If the
				// administrator lookup or the send throws, only the second exception is logged and
				// msgText is not.
				User admin = userManager.getAdministrator();
				String[] emails = new String[2];
				emails[0] = admin.getEmail();
				emails[1] = admin.getManagerEmail();		    		
				String subject = "Error";
				userManager.sendEmailToUser(emails, msgText, subject);	

				Logger.getLogger("ErrorLog").error(ViewUnknownsAction.class + " MESSAGE : " + msgText);
				
				return "error";
			} catch (Exception ex) {
				Logger.getLogger("ErrorLog").error(ViewUnknownsAction.class + " MESSAGE : " + ex);
				
				return "error";
			}	
		}
	}

	/**
	 * Reflects whichever list the last view call loaded.
	 */
	public boolean isListEmpty() {
		return Util.isListEmpty(unknownList);
	}

	public List<Unknown> getUnknownList() {
		return this.unknownList;
	}

	public void setNetworkManager(INetworkManager networkManager) {
		this.networkManager = networkManager;
	}
	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}
}
