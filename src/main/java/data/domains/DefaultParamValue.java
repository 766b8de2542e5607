package data.domains;

public class DefaultParamValue {

	private long paramId;
	private String paramValue;

	/**
	 * @return the paramId
	 */
	public long getParamId() {
		return paramId;
	}

	/**
	 * @param paramId
	 *            the paramId to set
	 */
	public void setParamId(long paramId) {
		this.paramId = paramId;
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

}
