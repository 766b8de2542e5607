/*
 * Runs a device search within one network, optionally narrowed to one subscriber, and prepares one
 * page of result rows for the view. execute first asks the network manager how many devices match
 * the serial text. It then fetches the single match directly, or clamps the requested page and
 * fetches that page, sorting it. Each device is wrapped in a row with a display form of its
 * serial. The paging getters read the page and maxPage values that execute leaves behind. Any
 * failure is logged and mailed to the administrator's and manager's addresses.
 */
package en.dlink.action;

import data.domains.Device;
import data.domains.RowForDevices;
import data.domains.User;

import en.dlink.service.INetworkManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;
import en.dlink.util.PagingParameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

import util.Util;

public class SearchDevicesAction extends BaseAction {

	private long networkId;
	private int countAllDevices;
	private int maxPage;
	private int page;
	private String serial;
	private long subscriberId;
	private List<RowForDevices> deviceList;
	private INetworkManager networkManager;
	private IUserManager userManager;
	
	public String execute() {
		if (super.getUserFromSession() != null) {
			deviceList = new ArrayList<RowForDevices>();
			List<Device> deviceListReal = new ArrayList<Device>();
			
			// Serials of 25 or more characters with no space go through Util.changeString with
			// this limit; longer serials that contain a space are shown unchanged.
			int delimCount = 25;
			
			try {
				int devCount;
				// A subscriberId of 0, the default when none was set, means no subscriber filter,
				// so the network-wide count and search calls are used.
				if (this.subscriberId != 0) {
					devCount = networkManager
							.getDeviceCountBySerialAndSubscriberId(this.networkId, this.serial, this.subscriberId);
				} else {
					devCount = networkManager.getDeviceCountBySerial(this.networkId, this.serial);
				}
				countAllDevices = devCount;
				if (devCount > 0) {
					// With exactly one match the device is fetched without paging, so maxPage
					// stays 0 and page is not clamped.
					if (devCount == 1) {
						Device device;
						if (this.subscriberId != 0) {
							device = networkManager.searchDeviceBySerialAndSubscriberId(this.networkId, this.subscriberId, this.serial);
						} else {
							device = networkManager.searchDeviceBySerial(this.networkId, this.serial);
						}
						deviceListReal.add(device);
					} else {
						// Ceiling division gives the page count; for example, with 20 per page, 45
						// devices give 2 + 1 = 3 pages.
						maxPage = (devCount / PagingParameters.ELEMENT_COUNT_PER_PAGE) + ((devCount % PagingParameters.ELEMENT_COUNT_PER_PAGE != 0) ? 1 : 0);
						// page is zero-based because setPage subtracts one; the lower clamp runs
						// first and the upper one second, so the offset below stays inside the
						// result.
						if (page < 0)
							page = 0;
						if (page >= maxPage)
							page = maxPage - 1;
						// For example, page index 2 with 20 per page gives offset 40.
						int offset = page * PagingParameters.ELEMENT_COUNT_PER_PAGE;
						if (this.subscriberId != 0) {
							deviceListReal = networkManager
									.searchDevicesForPageBySubscriberId(this.subscriberId, this.networkId, this.serial, offset, PagingParameters.ELEMENT_COUNT_PER_PAGE);
						} else {
							deviceListReal = networkManager
									.searchDevicesForPageByNetworkId(this.networkId, this.serial, offset, PagingParameters.ELEMENT_COUNT_PER_PAGE);
						}
						// Only the fetched page is sorted, by Device's natural ordering, so order
						// across pages depends on the manager's query.
						Collections.sort(deviceListReal);
					}					
					for (int i = 0; i < deviceListReal.size(); i++) {
						String newSerialNumber = "";
						if (deviceListReal.get(i).getSerialNumber().length() >= delimCount) {
							if (!deviceListReal.get(i).getSerialNumber().contains(" ")) {
								newSerialNumber = Util.changeString(deviceListReal.get(i).getSerialNumber(), delimCount); 
							} else {
								newSerialNumber = deviceListReal.get(i).getSerialNumber();
							}
						} else {
							newSerialNumber = deviceListReal.get(i).getSerialNumber();
						}
						RowForDevices rowForDevices = new RowForDevices();
						rowForDevices.setDevice(deviceListReal.get(i));
						rowForDevices.setSerialNumberForView(newSerialNumber);
						deviceList.add(rowForDevices);
					}
					// The count can be positive while the fetch returns nothing, which also yields
					// no_device.
					if (deviceListReal.size() != 0) {
						return "success";
					} else {
						return "no_device";
					}
				} else {
					return "no_device";
				}
			} catch (Exception e) {
				// The message carries the user name, request address and port, network id and
				// exception; if building or sending it fails, that second exception is only
				// logged, and both paths return error.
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
			// Without a session user, the ajax_login result is returned and nothing is queried.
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

	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}

	/**
	 * Converts the stored zero-based index back to the one-based number used by the view.
	 */
	public int getPage() {
		return page + 1;
	}

	public int getMaxPage() {
		return this.maxPage;
	}

	/**
	 * First page number in the block of navigation links holding the current page; e.g. with 10
	 * links per block, page index 13 gives 13 / 10 = 1, so 1 * 10 + 1 = 11.
	 */
	public int getLinkFirstNumber() {
		return ((page / PagingParameters.LINK_COUNT_FOR_NAVIGATION) * PagingParameters.LINK_COUNT_FOR_NAVIGATION) + 1;
	}

	public int getLinkLastNumber() {
		// The block ends one link-count later but never past maxPage; e.g. links 11 to 20 with
		// maxPage 15 end at 15.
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
		// True only when another block of links follows the current block, not merely when a next
		// page exists.
		return ((getLinkLastNumber() + 1) <= maxPage);
	}

	public void setPage(int page) {
		this.page = page - 1;
	}

	public int getCountAllDevices() {
		return this.countAllDevices;
	}

	public void setSerial(String serial) {
		// Trimming here means the count and search calls receive the serial without surrounding
		// whitespace.
		this.serial = serial.trim();
	}

	public String getSerial() {
		return this.serial.trim();
	}

	public boolean isSerialEmpty() {
		return Util.isStringEmpty(serial);
	}

	public void setSubscriberId(long subscriberId) {
		this.subscriberId = subscriberId;
	}
	
	public long getSubscriberId() {
		return this.subscriberId;
	}
}
