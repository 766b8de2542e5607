/*
 * Declares operations on device parameters and their changes, keyed by serial number, parameter id
 * or TR-069 name. These cover reading current and default values, adding a ChangedParams through
 * addNewParamInTmp, and finding the last or not-yet-applied change. The rest handle per-model
 * default and visibility settings and error messages tied to a change.
 */
package en.dlink.service;

import data.domains.ChangedParams;
import data.domains.DefaultParamValue;
import data.domains.DeviceParam;
import data.domains.Parameter;

import java.util.List;

public interface IParamManager {

	public DeviceParam getParamIdBySerialandParamId(
			String serialNumber, long paramId);
	
	public List<DeviceParam> getDeviceparamsBySerialNumber(
			String serialNumber, int status);

	public List<ChangedParams> getAllChangedParams(
			String serialNumber);

	public List<ChangedParams> getAllChangesForThisParam(
			String serialNumber, long paramId);

	public long addNewParamInTmp(ChangedParams changedParams);

	public ChangedParams getLastChangeForThisParam(DeviceParam deviceParam);

	/**
	 * Takes the model id as an int, while getAllParamsByModelId takes a long.
	 */
	public List<Parameter> getParameterList(int modelId);

	public List<Parameter> getAllParamsByModelId(
			long modelId);

	public void setParamDefaultForModel(List<Long> params, List<Long> notDefaultParams);

	/**
	 * The visibility setters take the chosen ids as an array but the excluded ids as a list,
	 * unlike setParamDefaultForModel, which takes two lists.
	 */
	public void setVisibleForOperator(Long[] params, List<Long> notVisibleParams);

	public void setVisibleForAdmin(Long[] params, List<Long> notVisibleParams);

	public ChangedParams getAppliedForParamChanges(String serialNumber, String tr069Name);

	/**
	 * Fully qualified because a bare Error would resolve to java.lang.Error.
	 */
	public data.domains.Error getErrorMsgByChangeId (long changedParamId);

	public String getDefValueOfParam(long paramId, String serialNumber);

	public int getIntervalBySerial(String serialNumber);

	public void setParamDefaultValueForModel(
			List<DefaultParamValue> defaultParamValueList, List<Long> notDefaultParams);
	
	public String getParamTypeById(long paramId);

	public void updateDeviceParam(long deviceParamId, String value);

	public void setErrorMsgSended(long changedParamId);

	public long addSendedErrorMsg(data.domains.Error error);
	
	public String getSomeParameterValue (String serialNumber, String tr069Name);
	
	public ChangedParams getNotAppliedChangeForParam (long deviceParamId);
	
}
