package en.dlink.service;

import data.domains.ChangedParams;
import data.domains.DefaultParamValue;
import data.domains.DeviceParam;
import data.domains.Parameter;

import java.util.List;

public interface IParamManager {

	public DeviceParam getParamIdBySerialandParamName(
			String serialNumber, long paramId);
	
	public List<DeviceParam> getDeviceparamsBySerialNumber(
			String serialNumber, int status);

	public List<ChangedParams> getAllChangedParams(
			String serialNumber);

	public List<ChangedParams> getAllChangesForThisParam(
			String serialNumber, long deviceParamId);

	public long addNewParamInTmp(ChangedParams changedParams);

	public ChangedParams getLastChangeForThisParam(DeviceParam deviceParam);

	public List<Parameter> getParameterList(int forUser);

	public List<Parameter> getAllParamsByModelId(
			long modelId);

	public void setParamDefaultForModel(List<Long> modelIds, List<Long> paramIds);

	public void setVisibleForOperator(Long[] visibleParamIds, List<Long> modelIds);

	public void setVisibleForAdmin(Long[] visibleParamIds, List<Long> modelIds);

	public ChangedParams getAppliedForParamChanges(String serialNumber, String tr069Name);

	public data.domains.Error getErrorMsgByChangeId (long changedParamId);

	public String getDefValueOfParam(long paramId, String modelName);

	public int getIntervalBySerial(String serialNumber);

	public void setParamDefaultValueForModel(
			List<DefaultParamValue> defaultParamValues, List<Long> modelIds);
	
	public String getParamTypeById(long paramId);

	public void updateDeviceParam(long deviceParamId, String value);

	public void setErrorMsgSended(long changedParamId);

	public long addSendedErrorMsg(data.domains.Error error);
	
	public String getSomeParameterValue (String serialNumber, String tr069Name);
	
	public ChangedParams getNotAppliedChangeForParam (long deviceParamId);
	
}
