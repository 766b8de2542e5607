/*
 * Serves two admin-only lookups that fill menu lists: all manufacturers from the model manager,
 * and a fixed set of device types. Each Struts method first requires a logged-in admin and returns
 * "ajax_login" otherwise. It then fills its list for the view to read through the getters. On
 * failure the error is logged to the ErrorLog logger and mailed to the administrator and manager
 * addresses. If that reporting fails too, only the second exception is logged, and both paths
 * return "error".
 */
package en.dlink.action.admin;

import data.domains.Manufacturer;
import data.domains.User;
import data.lcp.DeviceType;

import en.dlink.service.IModelManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class GetSubMenusAction extends BaseAction {

	private IModelManager modelManager;
	private IUserManager userManager;

	private List<Manufacturer> manufacturers;
	private List<DeviceType> deviceTypes;

	/**
	 * Struts methodları
	 */
	public String selectManufacturers() {
		if (getUserFromSession() != null && isAdmin()) {
			try {
				// The list is whatever the model manager returns; this method neither filters nor
				// sorts it.
				manufacturers = modelManager.getAllManufacturers();

				return "success";

			} catch (Exception e) {
				try {

					/**
					 * Error log'u basıyoruz.
					 */
					String msgText = getUserFromSession().getUsername()
							+ " has been connect from " + getRequestAddress() + " host, "
							+ getRequestPort() + " port."
							+ " He/she tried to view all manufacturers. " + " ERROR MESSAGE : "
							+ e;

					Logger.getLogger("ErrorLog").error(
							GetSubMenusAction.class + " MESSAGE : " + msgText);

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
							GetSubMenusAction.class + " MESSAGE : " + ex);

					return "error";
				}

			}
		} else {
			return "ajax_login";
		}
	}

	public String selectTypesCPE() {
		if (getUserFromSession() != null && isAdmin()) {
			// The list is rebuilt on each call, so repeated calls never accumulate duplicates.
			deviceTypes = new ArrayList<DeviceType>();
			try {

				// Five types are added in a fixed order, router, modem, switch, camera, phone, and
				// the view receives them in that order.
				deviceTypes.add(DeviceType.ROUTER);
				deviceTypes.add(DeviceType.MODEM);
				deviceTypes.add(DeviceType.SWITCH);
				
				deviceTypes.add(DeviceType.CAMERA);
				deviceTypes.add(DeviceType.PHONE);

				return "success";
			} catch (Exception e) {
				try {

					/**
					 * Error log'u basıyoruz.
					 */
					String msgText = getUserFromSession().getUsername()
							+ " has been connect from " + getRequestAddress() + " host, "
							+ getRequestPort() + " port."
							+ " He/she tried to view all device types. " + " ERROR MESSAGE : "
							+ e;

					Logger.getLogger("ErrorLog").error(
							GetSubMenusAction.class + " MESSAGE : " + msgText);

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
							GetSubMenusAction.class + " MESSAGE : " + ex);

					return "error";
				}

			}

		} else {
			return "ajax_login";
		}
	}

	/**
	 * Struts methodları tamamlandı
	 */

	/**
	 * set terleri elle tanımladık. Struts olayları için gerekli!
	 */
	public void setModelManager(IModelManager modelManager) {
		this.modelManager = modelManager;
	}

	public List<Manufacturer> getManufacturers() {
		return manufacturers;
	}

	public List<DeviceType> getDeviceTypes() {
		return deviceTypes;
	}

	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}
}
