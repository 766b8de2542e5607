package data.domains;

/**
 * Plain holder. rebootStatus is a raw int with no mapping here, and unset fields read as 0 or
 * null.
 */
public class Reboot {

	private long rebootId;
	private String serialNumber;
	private int rebootStatus;

	/**
	 * @return the rebootId
	 */
	public long getRebootId() {
		return rebootId;
	}

	/**
	 * @param rebootId
	 *            the rebootId to set
	 */
	public void setRebootId(long rebootId) {
		this.rebootId = rebootId;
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
	 * @return the rebootStatus
	 */
	public int getRebootStatus() {
		return rebootStatus;
	}

	/**
	 * @param rebootStatus
	 *            the rebootStatus to set
	 */
	public void setRebootStatus(int rebootStatus) {
		this.rebootStatus = rebootStatus;
	}

}
