/*
 * Queues firmware upgrades for a comma-separated list of device serials and reports the outcome as
 * a tiny text stream. A second entry point reports whether one serial still has an unapplied
 * firmware download. Struts fills the fields through the setters, then calls execute or
 * checkStatus. Both read the file manager and write the shared result stream, which the view reads
 * back through getResult. On a runtime failure both log to the ErrorLog logger, email the
 * administrator and manager addresses, and set the stream to "error".
 */
package en.dlink.action.admin;

import com.opensymphony.xwork2.ActionContext;

import data.domains.Download;
import data.domains.UpgradeFile;
import data.domains.User;

import en.dlink.service.IFileManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts2.StrutsStatics;

import util.Util;

public class FwUpgradeAction extends BaseAction {
	private IUserManager userManager;
	private IFileManager fileManager;
	private String type;
	private String version;
	private long modelId;
	private String devices;
	private String serialNumber;

	/**
	 * Download methodu için result verilen InputStream le stringini InputStream
	 * fromString("success") gibi aynı amacla kullanmak için aşağıdaki kodları
	 * yazdık.
	 */

	private InputStream result = new ByteArrayInputStream("input".getBytes());

	// Herhangi bir input stream almadığımızdan objectimize new ByteArrayInputStream() ile
	// instance alıyoruz.
	// Getteri aşağıda tanımladık...

	@SuppressWarnings("deprecation")
	public String execute() {

		HttpServletRequest request = (HttpServletRequest) ActionContext.getContext()
				.get(StrutsStatics.HTTP_REQUEST);

		List<String> serialsList = new ArrayList<String>();

		try {

			// Splitting keeps empty pieces, so "a,,b" yields an empty serial that is looked up
			// like any other. A null devices value throws here and lands in the catch below.
			String[] eachDeviceSerial = devices.split(",");

			for (int i = 0; i < eachDeviceSerial.length; i++) {
				serialsList.add(eachDeviceSerial[i]);
			}

			String upgraded = "";
			String notUpgraded = "";

			// Each serial ends up in exactly one of two joined lists, upgraded or notUpgraded,
			// except the literal "undefined", which is skipped. For serials A,B where B already
			// has a pending download, upgraded becomes " A" and notUpgraded becomes " B".
			for (int i = 0; i < serialsList.size(); i++) {

				/**
				 * undefined stringi geldiği için yarattık bu if bloğunu
				 */
				if (!(serialsList.get(i).equals("undefined"))) {
					// A serial that still has a firmware download not yet applied is not given a
					// second one; it goes straight to notUpgraded.
					Download existingNotAppliedDownload = fileManager
							.getDownloadForUpgradeBySerialAndType(serialsList
									.get(i), "1 Firmware Upgrade Image");
					if (existingNotAppliedDownload == null) {

						// The file is chosen by version and model alone, so every serial in the
						// request gets the same file. If none matches, the serial counts as not
						// upgraded.
						UpgradeFile upgradeFile = fileManager
								.getFileByVersionModelId(version, modelId);

						if (upgradeFile != null) {
							Download download = new Download();
							download.setSerialNumber(serialsList.get(i));
							download.setStatus(0);
							download.setUpgradeDate(new Date());
							download.setFileId(upgradeFile.getFileId());
							// The serial is appended as an extra "&serial=" parameter to the
							// stored file path.
							String url = upgradeFile.getPath().concat(
									"&serial=" + serialsList.get(i));
							download.setUrl(url);

							fileManager.addDownload(download, "1 Firmware Upgrade Image");

							if (Util.isStringEmpty(upgraded)) {
								upgraded += " " + serialsList.get(i);
							} else {
								upgraded += " , " + serialsList.get(i);
							}
						} else if (Util.isStringEmpty(notUpgraded)) {
							notUpgraded += " " + serialsList.get(i);
						} else {
							notUpgraded += " , " + serialsList.get(i);
						}

					} else {
						if (Util.isStringEmpty(notUpgraded)) {
							notUpgraded += " " + serialsList.get(i);
						} else {
							notUpgraded += " , " + serialsList.get(i);

						}
					}
				}
				// This runs after every serial, and notUpgraded only grows. So the stream ends as
				// "success" only if no serial failed, and as "input" once any did.
				if (Util.isStringEmpty(notUpgraded)) {

					result = new ByteArrayInputStream("success".getBytes());

				} else {

					result = new ByteArrayInputStream("input".getBytes());
				}

			}

			// Returned whenever nothing throws; the caller must read the stream to learn whether
			// every serial was queued.
			return "success";

		} catch (RuntimeException e) {
			// Reporting is wrapped again, so a failure while building the message or sending mail
			// is only logged and the action still returns "error".
			try {

				/**
				 * Error log'u basıyoruz.
				 */
				String msgText = getUserFromSession().getUsername()
						+ " has been connected from " + getRequestAddress()
						+ " host, " + getRequestPort() + " port."
						+ " He/she tried to upgrade the FW of some devices. "
						+ " ERROR MESSAGE : " + e;

				Logger.getLogger("ErrorLog").error(
						FwUpgradeAction.class + " MESSAGE : " + msgText);

				/**
				 * Error oluştuğunda administrator'a mail gönderiyoruz
				 */
				User admin = userManager.getAdministrator();
				String[] emails = new String[] { admin.getEmail(),
						admin.getManagerEmail() };
				String subject = "Error";

				userManager.sendEmailToUser(emails, msgText, subject);
				result = new ByteArrayInputStream("error".getBytes());
				return "error";
			} catch (Exception ex) {

				Logger.getLogger("ErrorLog").error(
						FwUpgradeAction.class + " MESSAGE : " + ex);

				return "error";
			}

		}

	}

	/**
	 * Sets the stream to "success" when serialNumber has no unapplied firmware download and to
	 * "input" when one is pending. Unlike execute, the error reporting here has no inner try, so a
	 * failure while logging or mailing escapes the method.
	 */
	public String checkStatus() {

		try {

			Download existingNotAppliedDownload = fileManager
					.getDownloadForUpgradeBySerialAndType(serialNumber,
							"1 Firmware Upgrade Image");
			if (existingNotAppliedDownload == null) {
				result = new ByteArrayInputStream("success".getBytes());
			} else {
				result = new ByteArrayInputStream("input".getBytes());
			}

			return "success";
		} catch (RuntimeException e) {

			String msgText = getUserFromSession().getUsername()
					+ " has been connected from " + getRequestAddress()
					+ " host, " + getRequestPort() + " port."
					+ " He/she tried to upgrade the FW of some devices. "
					+ " ERROR MESSAGE : " + e;

			Logger.getLogger("ErrorLog").error(
					FwUpgradeAction.class + " MESSAGE : " + msgText);

			/**
			 * Error oluştuğunda administrator'a mail gönderiyoruz
			 */
			User admin = userManager.getAdministrator();
			String[] emails = new String[] { admin.getEmail(),
					admin.getManagerEmail() };
			String subject = "Error";

			userManager.sendEmailToUser(emails, msgText, subject);
			result = new ByteArrayInputStream("error".getBytes());

			return "error";
		}

	}

	/**
	 * setTerleri elle tanımladık. Struts olayları için gerekli!
	 */

	public void setType(String type) {
		this.type = type;
	}

	public void setFileManager(IFileManager fileManager) {
		this.fileManager = fileManager;
	}

	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setModelId(long modelId) {
		this.modelId = modelId;
	}

	public void setDevices(String devices) {
		this.devices = devices;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	/**
	 * Getter olmadan Strutsda memberi result m ızı ulaaştıramadığımız için bunu yaptık
	 */
	public InputStream getResult() {
		return result;
	}

}
