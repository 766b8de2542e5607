/*
 * Requests a reboot of the device with the given serial and reports the outcome as a short text
 * stream read through getResult. Once a user is in session, the action name is always "success",
 * and the stream body, "success" or "error", carries the real outcome.
 */
package en.dlink.action;

import data.domains.User;

import en.dlink.service.INetworkManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.apache.log4j.Logger;

public class RebootAction extends BaseAction {

	private INetworkManager networkManager;
    private IUserManager userManager;

	private String serial;

	/**
	 * Starts as "input" so the stream has content even when execute never replaces it, as when no
	 * user is in session.
	 */
	private InputStream result = new ByteArrayInputStream("input".getBytes());

	public String execute() {
		// Without a session user, the action returns "ajax_login" and skips the reboot.
		if (getUserFromSession() == null) {
			return "ajax_login";
		}
		try {

			networkManager.setDeviceReboot(serial);
			result = new ByteArrayInputStream("success".getBytes());
		} catch (RuntimeException e) {
            // Only a RuntimeException from the manager reaches here. The report is logged to
            // ErrorLog and emailed to the administrator's two addresses.
            try {
                // get requester user
                String msgText = super.getUserFromSession().getUsername() + " has been connected to " + super.getRequestAddress() + " host, " + super.getRequestPort() + " port. He/she try to send reboot command to  " + serial +" device. " + " ERROR MESSAGE : " + e;
                // log the message.
                Logger log = Logger.getLogger("ErrorLog");
                log.error(RebootAction.class +" MESSAGE : " + msgText);
                // send to admin error email
                User admin = userManager.getAdministrator();
                String[] emails = {admin.getEmail(), admin.getManagerEmail() };
                String subject = "Error";
                userManager.sendEmailToUser(emails, msgText, subject);
            } catch (Exception ex) {
                Logger log = Logger.getLogger("ErrorLog");
                log.error(RebootAction.class +" MESSAGE : " + ex);
                result = new ByteArrayInputStream("error".getBytes());
		    }

			// This is set after the inner try, so the stream says "error" whether or not the
			// report was sent.
			result = new ByteArrayInputStream("error".getBytes());
		}

		return "success";
	}

	public void setNetworkManager(INetworkManager networkManager) {
		this.networkManager = networkManager;
	}

    public void setUserManager(IUserManager userManager) {
        this.userManager = userManager;
    }

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public InputStream getResult() {
		return result;
	}

}
