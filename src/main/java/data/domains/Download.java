package data.domains;

import java.util.Date;

public class Download {

	private long downloadId;
	private String serialNumber;
	private long fileId;
	private String url;
	private int status;
	private Date upgradeDate;

	/**
	 * @return the downloadId
	 */
	public long getDownloadId() {
		return downloadId;
	}

	/**
	 * @param downloadId
	 *            the downloadId to set
	 */
	public void setDownloadId(long downloadId) {
		this.downloadId = downloadId;
	}

	/**
	 * @return the serialNumber
	 */
	public String getSerialNumber() {
		return serialNumber;
	}

	/**
	 * @param serialNumber
	 *            the serialNumber to set
	 */
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	/**
	 * @return the fileId
	 */
	public long getFileId() {
		return fileId;
	}

	/**
	 * @param fileId
	 *            the fileId to set
	 */
	public void setFileId(long fileId) {
		this.fileId = fileId;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @return the upgradeDate
	 */
	public Date getUpgradeDate() {
		return upgradeDate;
	}

	/**
	 * @param upgradeDate
	 *            the upgradeDate to set
	 */
	public void setUpgradeDate(Date upgradeDate) {
		this.upgradeDate = upgradeDate;
	}

}
