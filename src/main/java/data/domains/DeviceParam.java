package data.domains;

public class DeviceParam {

	private long deviceParamId;
	private String serialNumber;
	private String paramValue;
	private Parameter parameter;

	/**
	 * @return the deviceParamId
	 */
	public long getDeviceParamId() {
		return deviceParamId;
	}

	/**
	 * @param deviceParamId
	 *            the deviceParamId to set
	 */
	public void setDeviceParamId(long deviceParamId) {
		this.deviceParamId = deviceParamId;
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
	 * @return the paramValue
	 */
	public String getParamValue() {
		return paramValue;
	}

	/**
	 * @param paramValue
	 *            the paramValue to set
	 */
	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}

	/**
	 * @return the parameter
	 */
	public Parameter getParameter() {
		return parameter;
	}

	/**
	 * @param parameter
	 *            the parameter to set
	 */
	public void setParameter(Parameter parameter) {
		this.parameter = parameter;
	}

}
