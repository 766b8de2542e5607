package data.domains;

/**
 * Pairs a Device with its display serial and an upgrade status. device stays null and
 * upgradeStatus 0 until set.
 */
public class RowForDevices {

	private Device device;
	private String serialNumberForView;
	private int upgradeStatus;

	/**
	 * @return the device
	 */
	public Device getDevice() {
		return device;
	}

	/**
	 * @param device
	 *            the device to set
	 */
	public void setDevice(Device device) {
		this.device = device;
	}

	/**
	 * @return the serialNumberForView
	 */
	public String getSerialNumberForView() {
		return serialNumberForView;
	}

	/**
	 * @param serialNumberForView
	 *            the serialNumberForView to set
	 */
	public void setSerialNumberForView(String serialNumberForView) {
		this.serialNumberForView = serialNumberForView;
	}

	/**
	 * @return the upgradeStatus
	 */
	public int getUpgradeStatus() {
		return upgradeStatus;
	}

	/**
	 * @param upgradeStatus
	 *            the upgradeStatus to set
	 */
	public void setUpgradeStatus(int upgradeStatus) {
		this.upgradeStatus = upgradeStatus;
	}

}
