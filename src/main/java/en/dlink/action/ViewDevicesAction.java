/*
 * Lists one page of every device in a network, each with a display serial and a firmware upgrade
 * status. execute counts the network's devices, clamps the requested page, fetches and sorts that
 * page, and builds one row per device. The file manager is queried once per row. The paging
 * getters read the page and maxPage left by execute. Failures are logged and mailed to the
 * administrator's and manager's addresses.
 */
package en.dlink.action;

import data.domains.Device;
import data.domains.RowForDevices;
import data.domains.User;

import en.dlink.service.IFileManager;
import en.dlink.service.INetworkManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;
import en.dlink.util.PagingParameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

import util.Util;

public class ViewDevicesAction extends BaseAction {

	private long networkId;
	private int countAllDevices;
	private int maxPage;
	private int page;
	private List<RowForDevices> deviceList;
	private INetworkManager networkManager;
	private IFileManager fileManager;
	private IUserManager userManager;

	public String execute() {
		if (super.getUserFromSession() != null) {
			deviceList = new ArrayList<RowForDevices>();
			
			int delimCount = 25;
			
			try {
				int devCount = networkManager.getDeviceCount(this.networkId);
				countAllDevices = devCount;
				if (devCount > 0) {
					// Ceiling division; e.g. with 20 per page, 41 devices give 2 + 1 = 3 pages.
					maxPage = (devCount / PagingParameters.ELEMENT_COUNT_PER_PAGE) + ((devCount % PagingParameters.ELEMENT_COUNT_PER_PAGE != 0) ? 1 : 0);
					// Clamps the zero-based index into 0 to maxPage - 1; since devCount > 0,
					// maxPage is at least 1 and the index cannot go negative.
					if (page < 0)
						page = 0;
					if (page >= maxPage)
						page = maxPage - 1;
					int offset = page * PagingParameters.ELEMENT_COUNT_PER_PAGE;				
					List<Device> deviceListReal = networkManager.getDevicesForPageByNetworkId(this.networkId, offset, PagingParameters.ELEMENT_COUNT_PER_PAGE);					
					Collections.sort(deviceListReal);
					
					for (int i = 0; i < deviceListReal.size(); i++) {						
						String newSerialNumber = "";
						if (deviceListReal.get(i).getSerialNumber().length() >= delimCount) {
							if (!deviceListReal.get(i).getSerialNumber().contains(" ")) {
								newSerialNumber = Util.changeString(deviceListReal.get(i).getSerialNumber(), delimCount); 
							} else {
								// Splits on single spaces, shortens only parts strictly longer
								// than 25 characters, and appends a space after every part, so the
								// result ends with a space; e.g. "AB CD" becomes "AB CD ".
								String neValue = "";
								String[] parts = deviceListReal.get(i).getSerialNumber().split(" ");
								for (int j = 0; j < deviceListReal.get(i).getSerialNumber().split(" ").length; j++){
									if (parts[j].length() > delimCount) {
										neValue = neValue.concat(Util.changeString(parts[j], delimCount));
									} else {
										neValue = neValue.concat(parts[j]);
									}
									neValue = neValue.concat(" ");
								}
								newSerialNumber = neValue;
							}
						} else {
							newSerialNumber = deviceListReal.get(i).getSerialNumber();
						}
						RowForDevices rowForDevices = new RowForDevices();
						rowForDevices.setDevice(deviceListReal.get(i));
						rowForDevices.setSerialNumberForView(newSerialNumber);
						// The status is looked up by the device's original serial, not the display
						// form, for this fixed upgrade type.
						int status = fileManager.getUpgradeStatusForDeviceByType(deviceListReal.get(i).getSerialNumber(), "1 Firmware Upgrade Image");
						rowForDevices.setUpgradeStatus(status);
						deviceList.add(rowForDevices);
					}					
					if (deviceListReal.size() != 0) {
						return "success";
					} else {
						return "no_device";
					}
				} else {
					// An empty network also prints a line to standard output before returning
					// no_device.
					System.out.println("NO DEVICE");
					return "no_device";
				}
			} catch (Exception e) {
				try {
					String msgText = super.getUserFromSession().getUsername()
							+ " has been connected from " + super.getRequestAddress()
							+ " host, " + super.getRequestPort()
							+ " port. He/she try to view devices of the " + this.networkId
							+ " network. " + " ERROR MESSAGE : " + e;
					Logger.getLogger("ErrorLog").error(
							ViewDevicesAction.class + " MESSAGE : " + msgText);
					User admin = userManager.getAdministrator();
					String[] emails = { admin.getEmail(), admin.getManagerEmail() };
					String subject = "Error";
					userManager.sendEmailToUser(emails, msgText, subject);
					return "error";
				} catch (Exception ex) {
					Logger.getLogger("ErrorLog").error(
							ViewDevicesAction.class + " MESSAGE : " + ex);
					return "error";
				}
			}
		} else {
			return "ajax_login";
		}
	}
	
	public void setNetworkId(long networkId) {
		this.networkId = networkId;
	}

	public long getNetworkId() {
		return this.networkId;
	}

	public List<RowForDevices> getDeviceList() {
		return this.deviceList;
	}

	public void setNetworkManager(INetworkManager networkManager) {
		this.networkManager = networkManager;
	}
	
	public void setFileManager(IFileManager fileManager) {
		this.fileManager = fileManager;
	}

	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}

	public int getPage() {
		return page + 1;
	}

	public int getMaxPage() {
		return this.maxPage;
	}

	public int getLinkFirstNumber() {
		// First link number of the navigation block holding the current page; e.g. 10 links per
		// block and page index 7 give 0 * 10 + 1 = 1.
		return ((page / PagingParameters.LINK_COUNT_FOR_NAVIGATION) * PagingParameters.LINK_COUNT_FOR_NAVIGATION) + 1;
	}

	public int getLinkLastNumber() {
		int lastLinkNumber = (getLinkFirstNumber() - 1) + PagingParameters.LINK_COUNT_FOR_NAVIGATION;
		if (lastLinkNumber > this.maxPage) {
			lastLinkNumber = this.maxPage;
		} 
			return lastLinkNumber;
	}

	public boolean hasPrevious() {
		return (this.page > 0);
	}

	public boolean hasNext() {
		// True only when a further block of links exists past the current block's last link.
		return ((getLinkLastNumber() + 1) <= maxPage);
	}

	public void setPage(int page) {
		// Stores the one-based request value as a zero-based index; execute clamps it later.
		this.page = page - 1;
	}

	public int getCountAllDevices() {
		return this.countAllDevices;
	}
}
