package data.dao;

import data.domains.ChangedParams;
import data.domains.DefaultParamValue;
import data.domains.DeviceParam;
import data.domains.Parameter;

import java.util.List;

/**
 * Persistence contract for device parameters, their pending changes, defaults, visibility flags
 * and error messages.
 */
public interface IParamDao {
	
	DeviceParam getParamIdBySerialandParamName(String serial, long paramFmtId);

    List<DeviceParam> getDeviceparamsBySerialNumber(String serialNumber);
    List<ChangedParams> getAllChangedParams(String serial);
    List<ChangedParams> getAllChangesForThisParam(String serial, long deviceParamId);
    long addNewParamInTmp(ChangedParams param);
    ChangedParams getLastChangeForThisParam(DeviceParam deviceParam);

	/**
	 * Takes an int group id while the other lookups take long ids.
	 */
	List<Parameter> getParameterList(int groupId);
	List<Parameter> getAllParamsByModelId(long paramCategoryId);
	void setParamDefaultForModel(long parametersCategoryId);
	void setParamNotDefaultForModel(long parametersCategoryId);
	List<DeviceParam> getDeviceparamsBySerialNumberForAdmin(String serialNumber); 
	List<DeviceParam> getDeviceparamsBySerialNumberForOperator(String serialNumber);
	 List<DeviceParam> getDeviceparamsBySerialNumberDefaults(String serialNumber);
	 void setVisibleForOperator(Long deviceParamId);
	 void setNotVisibleForOperator(Long deviceParamId);
	 void setVisibleForAdmin(Long deviceParamId);
	 void setNotVisibleForAdmin(Long deviceParamId);

	/**
	 * Looks up the applied change by parameter name rather than by id.
	 */
	public ChangedParams getAppliedForParamChanges(String serial, String parameter);

	data.domains.Error getErrorMsgByChangeId(long paramId);

	String getDefValueOfParam(long paramId, String serial);

	int getIntervalBySerial(String serialNumber);

	void setParamDefaultValueForModel(DefaultParamValue defaultParamValue);

	String getParamTypeById(long paramId);

	void updateDeviceParam(long paramId, String value);

	/**
	 * Takes a ChangedParams as its criteria and returns the matching pending change, if any.
	 */
	ChangedParams getNotAppliedChanges(ChangedParams change);

	void setErrorMsgSended(long errorId);

	long addSendedErrorMsg(data.domains.Error errorMsg);

	String getSomeParameterValue(String serial, String parameterName);

	ChangedParams getNotAppliedChangeForParam(long deviceParamId);

}
