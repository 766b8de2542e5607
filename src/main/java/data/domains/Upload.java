package data.domains;

public class Upload {

	private long uploadId;
	private String serialNumber;
	private String url;
	private int status;

	/**
	 * @return the uploadId
	 */
	public long getUploadId() {
		return uploadId;
	}

	/**
	 * @param uploadId
	 *            the uploadId to set
	 */
	public void setUploadId(long uploadId) {
		this.uploadId = uploadId;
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

}
