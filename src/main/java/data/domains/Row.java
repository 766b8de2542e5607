package data.domains;

/**
 * Natural order is by paramNameForView, not by paramNameReal or id. Two rows with the same view
 * name compare as equal.
 */
public class Row implements Comparable<Row> {

	private String paramNameForView;
	private String paramNameReal;
	private String paramValue;
	private String paramType;
	private int paramChanged;
	/**
	 * writable is a boolean here but an int in Parameter. Callers convert between the two.
	 */
	private boolean writable;
	private int lanParam;
	/**
	 * id is a primitive long, so an unset row reads as 0, not null.
	 */
	private long id;

	/**
	 * @return the paramNameReal
	 */
	public String getParamNameReal() {
		return paramNameReal;
	}

	/**
	 * @param paramNameReal
	 *            the paramNameReal to set
	 */
	public void setParamNameReal(String paramNameReal) {
		this.paramNameReal = paramNameReal;
	}

	/**
	 * @return the paramNameForView
	 */
	public String getParamNameForView() {
		return paramNameForView;
	}

	/**
	 * @param paramNameForView
	 *            the paramNameForView to set
	 */
	public void setParamNameForView(String paramNameForView) {
		this.paramNameForView = paramNameForView;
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
	 * @return the paramChanged
	 */
	public int getParamChanged() {
		return paramChanged;
	}

	/**
	 * @param paramChanged
	 *            the paramChanged to set
	 */
	public void setParamChanged(int paramChanged) {
		this.paramChanged = paramChanged;
	}

	/**
	 * @return the writable
	 */
	public boolean isWritable() {
		return writable;
	}

	/**
	 * @param writable
	 *            the writable to set
	 */
	public void setWritable(boolean writable) {
		this.writable = writable;
	}

	/**
	 * @return the paramType
	 */
	public String getParamType() {
		return paramType;
	}

	/**
	 * @param paramType
	 *            the paramType to set
	 */
	public void setParamType(String paramType) {
		this.paramType = paramType;
	}

	/**
	 * @return the lanParam
	 */
	public int getLanParam() {
		return lanParam;
	}

	/**
	 * @param lanParam the lanParam to set
	 */
	public void setLanParam(int lanParam) {
		this.lanParam = lanParam;
	}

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

	@Override
	public int compareTo(Row row) {
		// String order is case-sensitive, so "Zeta" sorts before "alpha". A null view name on
		// either side throws.
		return getParamNameForView().compareTo(row.getParamNameForView());
	}

}
