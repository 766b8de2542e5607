/*
 * Deletes a network only when it has no devices. It leaves in result either an empty string,
 * meaning the network was removed, or a message saying how many devices block the removal.
 * Non-admins get "ajax_login". Runtime failures are logged to the ErrorLog logger, mailed to the
 * administrator and manager addresses, and the action returns "error".
 */
package en.dlink.action.admin;

import data.domains.Device;
import data.domains.Network;
import data.domains.User;

import en.dlink.service.INetworkManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.util.List;

import org.apache.log4j.Logger;

public class RemoveNetworkAction extends BaseAction {
	private long networkId;
	private INetworkManager networkManager;
	private IUserManager userManager;
	private String result;

	/**
	 * Struts method'u
	 */

	public String execute() {

		if (!isAdmin()) {
			return "ajax_login";
		}
		try {

			Network network = networkManager.getNetworkById(networkId);

			List<Device> deviceList = network.getDevices();

			if (deviceList.size() > 0) {

				// The wording follows the count: one device gives "is 1 device ." and three give
				// "are 3 devices .".
				result = "You can't remove " + network.getName() + " network."
						+ "There "
						+ ((deviceList.size() > 1) ? " are "  
								+ (deviceList.size()  ) + " devices ."
								: " is "  + (deviceList.size() ) + " device .");

			} else {
				result = "";

				// Removal is reached only when the device list is empty, after result has been
				// cleared.
				networkManager.removeNetwork(networkId);
			}
			return "success";

		} catch (RuntimeException e) {
			try {

				/**
				 * Error log'u basıyoruz.
				 */
				String msgText = getUserFromSession().getUsername()
						+ " has been connect from " + getRequestAddress() + " host, "
						+ getRequestPort() + " port."
						+ " He/she tried to remove a network. " + " ERROR MESSAGE : "
						+ e;

				Logger.getLogger("ErrorLog").error(
						RemoveNetworkAction.class + " MESSAGE : " + msgText);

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
						RemoveNetworkAction.class + " MESSAGE : " + ex);

				return "error";
			}

		}

	}

	/**
	 * Struts
	 */
	public void setNetworkId(long networkId) {
		this.networkId = networkId;
	}

	public void setNetworkManager(INetworkManager networkManager) {
		this.networkManager = networkManager;
	}

	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}

	public String getResult() {
		return result;
	}

}
