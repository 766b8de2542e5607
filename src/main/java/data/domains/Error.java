package data.domains;

public class Error {

	private long id;
	private long changeId;
	private String errorMsg;
	private int sended;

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
	 * @return the changeId
	 */
	public long getChangeId() {
		return changeId;
	}

	/**
	 * @param changeId
	 *            the changeId to set
	 */
	public void setChangeId(long changeId) {
		this.changeId = changeId;
	}

	/**
	 * @return the errorMsg
	 */
	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * @param errorMsg
	 *            the errorMsg to set
	 */
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * @return the sended
	 */
	public int getSended() {
		return sended;
	}

	/**
	 * @param sended
	 *            the sended to set
	 */
	public void setSended(int sended) {
		this.sended = sended;
	}

}
