/*
 * Lists one page of a subscriber's devices for an operator, wrapping each in a RowForDevices whose
 * display serial has a space after every 25 characters. execute counts the devices, turns the
 * count into maxPage, clamps the requested page into range, fetches that slice, sorts it and
 * builds deviceList. The paging getters then read page and maxPage to drive the navigation links.
 * page is kept zero-based: setPage subtracts one and getPage adds it back.
 */
package en.dlink.action.operator;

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

@SuppressWarnings("serial")
public class SearchDevicesBySubscriberAction extends BaseAction {
	private int countAllDevices;
	private int maxPage;
	/**
	 * Zero-based index of the current page; it stays 0 when setPage is never called.
	 */
	private int page;
	private INetworkManager networkManager;
	private IUserManager userManager;
	private long subscriberId;
	private long networkId;
	private List<RowForDevices> deviceList;

	public String execute() {
		if (super.getUserFromSession() == null || !super.isOperator())
			return "ajax_login";

		int devCount;
		int offset;
		deviceList = new ArrayList<RowForDevices>();
		int delimCount = 25;
		int devicesOnPage = PagingParameters.ELEMENT_COUNT_PER_PAGE;

		try {

			devCount = networkManager.getDeviceCountBySerialAndSubscriberId(networkId, null, subscriberId);
			// Stored before the zero check, so getCountAllDevices reports the total, even 0, on
			// the no_device path.
			countAllDevices = devCount;
			if (devCount <= 0) {
				return "no_device";
			} else {
				// Ceiling division: with 23 devices and a page size of 10, maxPage is 2 + 1 = 3.
				maxPage = (devCount / devicesOnPage) + ((devCount % devicesOnPage) != 0 ? 1 : 0);
				if (page < 0)
					page = 0;
				// Out-of-range requests land on the last page; devCount is positive here, so
				// maxPage is at least 1 and page ends up at least 0.
				if (page >= maxPage)
					page = maxPage - 1;
				offset = page * devicesOnPage;
				List<Device> deviceListReal = networkManager.getDevicesBySubscriberId(subscriberId, offset,
						devicesOnPage);

				/* Make Sorting */
				Collections.sort(deviceListReal);

				for (int i = 0; i < deviceListReal.size(); i++) {
					String newSerialNumber = "";
					if (deviceListReal.get(i).getSerialNumber().length() >= delimCount) {
						// Number of 25-character chunks, rounded up: a 60-character serial gives
						// 60 / 25 + 1 = 3 chunks.
						int count = (((deviceListReal.get(i).getSerialNumber().length() % delimCount) == 0) ? ((deviceListReal
								.get(i).getSerialNumber().length()) / delimCount)
								: (deviceListReal.get(i).getSerialNumber().length() / delimCount + 1));
						String[] parts = new String[count];
						// Each part is the previous part plus the next chunk and a space, so the
						// last part is the whole serial with a space after each chunk; a
						// 30-character serial becomes 25 characters, a space, 5 characters and a
						// space.
						for (int j = 0; j < count; j++) {
							if (j != (count - 1)) {
								parts[j] = deviceListReal.get(i).getSerialNumber()
										.substring(j * delimCount, j * delimCount + delimCount);
							} else {
								parts[j] = deviceListReal.get(i).getSerialNumber()
										.substring(j * delimCount, deviceListReal.get(i).getSerialNumber().length());
							}
							if (j == 0) {
								parts[j] = parts[j].concat(" ");
							} else {
								parts[j] = parts[j - 1].concat(parts[j]);
								parts[j] = parts[j].concat(" ");
							}
						}
						newSerialNumber = parts[count - 1];
					} else {
						// Serials shorter than 25 characters are shown unchanged, with no added
						// space.
						newSerialNumber = deviceListReal.get(i).getSerialNumber();
					}
					RowForDevices rowForDevices = new RowForDevices();
					rowForDevices.setDevice(deviceListReal.get(i));
					rowForDevices.setSerialNumberForView(newSerialNumber);
					deviceList.add(rowForDevices);
				}
				
				if (deviceListReal.size() != 0) {
					return "success";
				} else {
					return "no_device";
				}
			}
		} catch (Exception e) {

			try {

				String msgText = super.getUserFromSession().getUsername() + " has been connected from " + super.getRequestAddress() + " host, " + super.getRequestPort() + " port. He/she try to search devices by subscriber id. " + " ERROR MESSAGE : " + e;
				Logger.getLogger("ErrorLog").error(SearchDevicesBySubscriberAction.class+" MESSAGE : "+msgText);
				User admin = userManager.getAdministrator();
				String[] emails = new String[2];
				emails[0] = admin.getEmail();
				emails[1] = admin.getManagerEmail();
				String subject = "Error";
				userManager.sendEmailToUser(emails, msgText, subject);

				return "error";
			} catch (Exception ex) {
				Logger.getLogger("ErrorLog").error(SearchDevicesBySubscriberAction.class+" MESSAGE : "+ex);
			}
			return "error";
		}
	}

	public void setSubscriberId(long subscriberId) {
		this.subscriberId = subscriberId;
	}

	public void setNetworkManager(INetworkManager networkManager) {
		this.networkManager = networkManager;
	}

	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}

	public List<RowForDevices> getDeviceList() {
		return deviceList;
	}

	public int getPage() {
		return page + 1;
	}

	public int getMaxPage() {
		return maxPage;
	}

	/**
	 * First link of the block that holds the current page: with 5 links per block and page index
	 * 7, 7 / 5 * 5 + 1 = 6.
	 */
	public int getLinkFirstNumber() {
		return page / PagingParameters.LINK_COUNT_FOR_NAVIGATION * PagingParameters.LINK_COUNT_FOR_NAVIGATION + 1;
	}

	/**
	 * In the same example this gives 6 - 1 + 5 = 10, capped at maxPage.
	 */
	public int getLinkLastNumber() {
		int lastLinkNumber = getLinkFirstNumber() - 1 + PagingParameters.LINK_COUNT_FOR_NAVIGATION;
		return (lastLinkNumber <= maxPage) ? lastLinkNumber : maxPage;
	}

	public boolean hasPrevious() {
		return page > 0;
	}

	/**
	 * True only when a page exists beyond the current link block, not merely beyond the current
	 * page.
	 */
	public boolean hasNext() {
		return (getLinkLastNumber() + 1) <= maxPage;
	}

	public void setPage(int page) {
		this.page = page - 1;
	}

	public int getCountAllDevices() {
		return countAllDevices;
	}

	public void setNetworkId(long networkId) {
		this.networkId = networkId;
	}

}
