/*
 * Loads every network through the network manager, sorts the list in place by Network's natural
 * ordering, and exposes it through getItems. Users without a session get ajax_login; failures are
 * logged and mailed to the administrator's and manager's addresses, with error returned either
 * way.
 */
package en.dlink.action;

import data.domains.Network;
import data.domains.User;

import en.dlink.service.INetworkManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class ViewNetworksAction extends BaseAction{

	private INetworkManager networkManager;
	private IUserManager userManager;
	private List<Network> items;
	private InputStream result = new ByteArrayInputStream("input".getBytes());

	public String execute() {
		if (super.getUserFromSession() != null) {
			try {
				items = networkManager.getAllNetworks();
				// Sorts the list returned by the manager in place.
				Collections.sort(items);
				return "success";
			} catch (Exception e) {
				try {
					String msgText = super.getUserFromSession().getUsername()
							+ " has been connected from " + super.getRequestAddress()
							+ " host, " + super.getRequestPort()
							+ " port. He/she try to view the all networks. "
							 + " ERROR MESSAGE : " + e;
					Logger.getLogger("ErrorLog").error(
							ViewNetworksAction.class + " MESSAGE : " + msgText);
					User admin = userManager.getAdministrator();
					String[] emails = { admin.getEmail(), admin.getManagerEmail() };
					String subject = "Error";
					userManager.sendEmailToUser(emails, msgText, subject);
					return "error";
				} catch (Exception ex) {
					Logger.getLogger("ErrorLog").error(
							ViewNetworksAction.class + " MESSAGE : " + ex);
					return "error";
				}
			}
		} else {
			return "ajax_login";
		}
	}

	public List<Network> getItems() {
		return this.items;
	}

	public void setNetworkManager(INetworkManager networkManager) {
		this.networkManager = networkManager;
	}

	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}

}
