/*
 * Contract for device parameters, their pending changes, per-model defaults, per-role visibility
 * and error messages tied to changes. Several lookups are keyed by a device serial plus a
 * parameter id or parameter name. Others work on a whole model through its model id.
 */
package data.dao;

import data.domains.ChangedParams;
import data.domains.DefaultParamValue;
import data.domains.DeviceParam;
import data.domains.Parameter;

import java.util.List;

public interface IParamDao {
	
	/**
	 * Despite its name, this returns a whole DeviceParam for one serial and one parameter id.
	 */
	DeviceParam getParamIdBySerialandParamId(String serial, long paramId);

    List<DeviceParam> getDeviceparamsBySerialNumber(String serialNumber);
    List<ChangedParams> getAllChangedParams(String serial);
    List<ChangedParams> getAllChangesForThisParam(String serial, long paramId);
    long addNewParamInTmp(ChangedParams param);
    /**
     * Takes the DeviceParam itself rather than separate keys and returns a single change.
     */
    ChangedParams getLastChangeForThisParam(DeviceParam deviceParam);

	/**
	 * Takes an int model id while the other lookups take long ids.
	 */
	List<Parameter> getParameterList(int modelId);
	List<Parameter> getAllParamsByModelId(long modelId);
	void setParamDefaultForModel(long paramId);
	void setParamNotDefaultForModel(long paramId);
	/**
	 * Three variants return a device's parameters for the admin role, for the operator role and
	 * for defaults. They are separate from getDeviceparamsBySerialNumber above.
	 */
	List<DeviceParam> getDeviceparamsBySerialNumberForAdmin(String serialNumber); 
	List<DeviceParam> getDeviceparamsBySerialNumberForOperator(String serialNumber);
	 List<DeviceParam> getDeviceparamsBySerialNumberDefaults(String serialNumber);
	 /**
	  * Visibility setters take a boxed Long, unlike the primitive long used by
	  * setParamDefaultForModel.
	  */
	 void setVisibleForOperator(Long paramId);
	 void setNotVisibleForOperator(Long paramId);
	 void setVisibleForAdmin(Long paramId);
	 void setNotVisibleForAdmin(Long paramId);

	public ChangedParams getAppliedForParamChanges(String serial, String paramName);

	/**
	 * The fully qualified name is needed because the simple name Error would resolve to
	 * java.lang.Error, which every file imports implicitly.
	 */
	data.domains.Error getErrorMsgByChangeId(long changeId);

	String getDefValueOfParam(long paramId, String serial);

	int getIntervalBySerial(String serialNumber);

	void setParamDefaultValueForModel(DefaultParamValue defaultParamValue);

	String getParamTypeById(long paramId);

	void updateDeviceParam(long deviceParamId, String newValue);

	ChangedParams getNotAppliedChanges(ChangedParams change);

	void setErrorMsgSended(long changedParamId);

	/**
	 * Qualified for the same reason as getErrorMsgByChangeId. Returns a long, presumably the new
	 * row's id, by analogy with the other add methods.
	 */
	long addSendedErrorMsg(data.domains.Error errorMsg);

	String getSomeParameterValue(String serial, String parameterName);

	ChangedParams getNotAppliedChangeForParam(long deviceParamId);

}
