package data.domains;

/**
 * Holder for one parameter definition. The flag fields are plain ints, not booleans, so any
 * non-zero value is whatever the caller stores.
 */
public class Parameter {

	/**
	 * id is boxed, so getId returns null until set. Unboxing it to long while unset throws.
	 */
	private Long id;
	private String paramName;
	private String visualName;
	private int defparam;
	private int visibleForAdmin;
	private int visibleForOperator;
	private int modelId;
	private String defaultValue;
	private String paramType;
	private int writable;
	private int lanParam;

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the paramName
	 */
	public String getParamName() {
		return paramName;
	}

	/**
	 * @param paramName
	 *            the paramName to set
	 */
	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	/**
	 * @return the visualName
	 */
	public String getVisualName() {
		return visualName;
	}

	/**
	 * @param visualName
	 *            the visualName to set
	 */
	public void setVisualName(String visualName) {
		this.visualName = visualName;
	}

	/**
	 * @return the visibleForAdmin
	 */
	public int getVisibleForAdmin() {
		return visibleForAdmin;
	}

	/**
	 * @param visibleForAdmin
	 *            the visibleForAdmin to set
	 */
	public void setVisibleForAdmin(int visibleForAdmin) {
		this.visibleForAdmin = visibleForAdmin;
	}

	/**
	 * @return the visibleForOperator
	 */
	public int getVisibleForOperator() {
		return visibleForOperator;
	}

	/**
	 * @param visibleForOperator
	 *            the visibleForOperator to set
	 */
	public void setVisibleForOperator(int visibleForOperator) {
		this.visibleForOperator = visibleForOperator;
	}

	/**
	 * @return the modelId
	 */
	public int getModelId() {
		return modelId;
	}

	/**
	 * @param modelId
	 *            the modelId to set
	 */
	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

	/**
	 * @return the defaultValue
	 */
	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * @param defaultValue
	 *            the defaultValue to set
	 */
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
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
	 * @return the writable
	 */
	public int getWritable() {
		return writable;
	}

	/**
	 * @param writable
	 *            the writable to set
	 */
	public void setWritable(int writable) {
		this.writable = writable;
	}

	/**
	 * @return the defaultParameter
	 */
	public int getDefparam() {
		return defparam;
	}

	/**
	 * @param defaultParameter
	 *            the defaultParameter to set
	 */
	public void setDefparam(int defaultParameter) {
		this.defparam = defaultParameter;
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
}
