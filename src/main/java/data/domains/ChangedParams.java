package data.domains;

import java.util.Date;

/**
 * Natural order is newest changedDate first: for changes at 10:00 and 11:00, the 11:00 one sorts
 * ahead. Both dates must be non-null.
 */
public class ChangedParams implements Comparable<ChangedParams> {

	/**
	 * Unset fields read as 0, null or 0 until the setters run.
	 */
	private long id;
	private long deviceParamId;
	private String paramValue;
	private Date changedDate;
	private int applied;

	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(long id) {
		this.id = id;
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
	 * @return the changedDate
	 */
	public Date getChangedDate() {
		return changedDate;
	}

	/**
	 * @param changedDate
	 *            the changedDate to set
	 */
	public void setChangedDate(Date changedDate) {
		this.changedDate = changedDate;
	}

	/**
	 * @return the applied
	 */
	public int getApplied() {
		return applied;
	}

	/**
	 * @param applied
	 *            the applied to set
	 */
	public void setApplied(int applied) {
		this.applied = applied;
	}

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

	@Override
	public int compareTo(ChangedParams changedParams) {
		// The argument is compared against this, not the reverse, which gives descending order. A
		// null date on either side throws.
		return changedParams.getChangedDate().compareTo(getChangedDate());
	}

}
