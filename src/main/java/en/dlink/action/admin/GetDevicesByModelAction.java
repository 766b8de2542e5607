/*
 * Loads one page of devices for a model, together with the file versions uploaded for it, and
 * exposes the numbers a view needs to draw page links. execute fills versions, countAllDevices,
 * maxPage, page and deviceList. The paging getters derive link ranges from page and maxPage, so
 * they are meaningful only after execute. Callers who are not logged-in admins get "ajax_login",
 * and failures are logged and mailed to the administrator.
 */
package en.dlink.action.admin;

import data.domains.Device;
import data.domains.User;

import en.dlink.service.IFileManager;
import en.dlink.service.INetworkManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;
import en.dlink.util.PagingParameters;

import java.util.List;

import org.apache.log4j.Logger;

import util.Util;

public class GetDevicesByModelAction extends BaseAction {

	private INetworkManager networkManager;
	private IFileManager fileManager;
	private IUserManager userManager;
	private long modelId;
	private List<Device> deviceList;

	private List<String> versions;
	private String result;
	/**
	 * Pagination yapmak için bu parametreleri yarattık aşağıdaki kodları.
	 */
	private int countAllDevices;

	private int maxPage;
	private int page;

	public String execute() {

		if (getUserFromSession() != null && isAdmin()) {
			result = "";
			try {

				versions = fileManager.getVersionsByModel(modelId);

				// With no uploaded versions the device count is never queried. maxPage stays 0 and
				// deviceList stays null, and the message in result explains why.
				if (versions.size() == 0) {
					result = "For this model you don't have any uploaded file. ";
				} else {
					int devCount = networkManager.getDeviceCountByModelId(modelId);

					countAllDevices = devCount;
					/**
					 * Pagination için max page sayısı = (device sayısı / her
					 * sayfadaki eleman sayısı) + (kalan varsa 1, yoksa 0).
					 * Her sayfada 12 device gösteriliyor.
					 */
					if (devCount > 0) {
						// Ceiling division: 25 devices at 12 per page give 25/12 = 2, plus 1 for
						// the remainder, so 3 pages.
						maxPage = devCount / PagingParameters.ELEMENT_COUNT_PER_PAGE_FOR_UPGRADE + ((devCount % PagingParameters.ELEMENT_COUNT_PER_PAGE_FOR_UPGRADE == 0) ? 0
								: 1);

						// page is zero-based here, because setPage subtracted 1. It is clamped
						// into 0..maxPage-1, so a request for page 9 of 3 shows the last page.
						if (page < 0)
							page = 0;
						if (page >= maxPage)
							page = maxPage - 1;
						int offset = page * PagingParameters.ELEMENT_COUNT_PER_PAGE_FOR_UPGRADE;
						deviceList = networkManager.getDevicesByModelIdForPage(modelId, offset,
								PagingParameters.ELEMENT_COUNT_PER_PAGE_FOR_UPGRADE);
					} else {
						result = "There is no any device!";
					}
				}

				return "success";
			} catch (Exception e) {

				try {

					/**
					 * Error log'u basıyoruz.
					 */
					String msgText = getUserFromSession().getUsername()
							+ " has been connect from " + getRequestAddress() + " host, "
							+ getRequestPort() + " port."
							+ " He/she tried to get all devices of " + modelId + " model. "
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
					return "error";
				} catch (Exception ex) {

					Logger.getLogger("ErrorLog").error(
							FwUpgradeAction.class + " MESSAGE : " + ex);

					return "error";
				}

			}
		} else {
			return "ajax_login";
		}

	}

	public boolean isListEmpty(List<?> list) {
		return Util.isListEmpty(list);
	}

	public boolean isResultEmpty() {
		return Util.isStringEmpty(result);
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

	public void setModelId(long modelId) {
		this.modelId = modelId;
	}

	public List<Device> getDeviceList() {
		return deviceList;
	}

	public List<String> getVersions() {
		return versions;
	}

	public String getResult() {
		return result;
	}

	/**
	 * pagination için gerekli parametre ve methodlar
	 */
	public int getPage() {

		return page + 1;
	}

	public int getMaxPage() {
		return maxPage;
	}

	public int getLinkFirstNumber() {

		// Links come in fixed blocks. With 5 links per block and zero-based page 7, the first link
		// is (7/5)*5+1 = 6.
		return (page / PagingParameters.LINK_COUNT_FOR_NAVIGATION) * PagingParameters.LINK_COUNT_FOR_NAVIGATION + 1;
	}

	public int getLinkLastNumber() {

		// Continuing the example, 6-1+5 = 10, and with maxPage 8 the last link is capped at 8.
		int lastLinkNumber = getLinkFirstNumber() - 1 + PagingParameters.LINK_COUNT_FOR_NAVIGATION;

		if (lastLinkNumber > maxPage) {
			lastLinkNumber = maxPage;
		}

		return lastLinkNumber;
	}

	/**
	 * Eğer bu sayfanın önünde başka bir sayfa varsa pagination da "previous
	 * link "i aktif edeceğiz bununla.
	 */
	public boolean hasPrevious() {

		return page > 0;

	}

	/**
	 * Eğer gösterilen son linkin arkasında başka bir sayfa varsa pagination da
	 * "next link "i aktif edeceğiz bununla.
	 */
	public boolean hasNext() {

		// True only when a page exists past the current block of links, not merely past the
		// current page.
		return getLinkLastNumber() + 1 <= maxPage;

	}

	public void setPage(int page) {
		// Paging 1 den başladığı için page'i bir azalttık.
		this.page = page - 1;
	}

	public int getCountAllDevices() {

		return countAllDevices;
	}
}
