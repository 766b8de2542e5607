/*
 * Service layer over IParamDao for device parameters, their pending and applied changes, per-model
 * default and visibility flags, and error messages. Nearly every method forwards to the DAO method
 * of the same name and rethrows any exception as a RuntimeException. getParameterList and
 * getParamIdBySerialandParamId call through without wrapping. Methods that write re-declare
 * readOnly=false, so all DAO calls inside one of them share a single writable transaction. The DAO
 * must be injected through setParamDao before any call.
 */
package en.dlink.service;

import data.dao.IParamDao;
import data.domains.ChangedParams;
import data.domains.DefaultParamValue;
import data.domains.DeviceParam;
import data.domains.Parameter;
import data.lcp.UserType;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Methods without their own annotation run read-only. Because exceptions are rethrown unchecked,
 * Spring's default rule rolls back the writing methods on any failure.
 */
@Transactional(readOnly=true)
public class ParamManagerImpl implements IParamManager{

	/**
	 * Set only through setParamDao, and every method dereferences it.
	 */
	private IParamDao paramDao;
		
	/**
	 * Runs the role-specific query, then falls back to the serial number's default parameters when
	 * that query returns an empty list. For example, an administrator with no admin-level rows
	 * gets the default set. A usertype other than ADMINISTRATOR or OPERATOR skips both branches
	 * and returns null.
	 */
	@Override
	public List<DeviceParam> getDeviceparamsBySerialNumber(String serialNumber,int usertype) {	
		
		List<DeviceParam> params=null;
		try{
			if(usertype==UserType.ADMINISTRATOR.getValue()){
				params=paramDao.getDeviceparamsBySerialNumberForAdmin(serialNumber);
				if(params.size()==0)
					 params=paramDao.getDeviceparamsBySerialNumberDefaults(serialNumber);
			}
			else if(usertype==UserType.OPERATOR.getValue()){			
				params=paramDao.getDeviceparamsBySerialNumberForOperator(serialNumber);
			if(params.size()==0)
					params=paramDao.getDeviceparamsBySerialNumberDefaults(serialNumber);
		}
		return params;	
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}
		
	}

	public void setParamDao(IParamDao paramDao) {
		this.paramDao = paramDao;
	}

	@Override
	public List<ChangedParams> getAllChangedParams(String serialNumber) {		
		try{
			return paramDao.getAllChangedParams(serialNumber);
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}

	@Override
	public List<ChangedParams> getAllChangesForThisParam(String serialNumber,
			long paramId) {	
		try{
			return paramDao.getAllChangesForThisParam(serialNumber,paramId);
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Reuses a pending change: if getNotAppliedChanges finds one matching changedParams, its id is
	 * returned and nothing is inserted. Only when it returns null does the DAO insert a row and
	 * return the new id. Submitting the same not-applied change twice therefore yields the same id
	 * and one row.
	 */
	@Override
	@Transactional(readOnly=false)
	public long addNewParamInTmp(ChangedParams changedParams) {
		long id = 0;
		ChangedParams change=new ChangedParams();
		try{
			change=paramDao.getNotAppliedChanges(changedParams);
			if(change==null)
			{
				id = paramDao.addNewParamInTmp(changedParams);
			}			
			else 
				id=change.getId();
			return id;
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}

	}

	/**
	 * Both loops run inside one writable transaction, so a failure on any id rolls back the flags
	 * already set. The not-default loop runs second, so an id present in both lists ends up marked
	 * not default.
	 */
	@Override
	@Transactional(readOnly=false)
	public void setParamDefaultForModel(List<Long> params,List<Long> notDefaultParams) {
		try{
			for(int i=0;i<params.size();i++)
				paramDao.setParamDefaultForModel(params.get(i));
			for(int i=0;i<notDefaultParams.size();i++)
				paramDao.setParamNotDefaultForModel(notDefaultParams.get(i));
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Ids in params are made visible to the administrator, then ids in notVisibleParams are
	 * hidden, so an id in both ends up hidden. A null array or list throws and rolls back the
	 * whole call.
	 */
	@Override
	@Transactional(readOnly=false)
	public void setVisibleForAdmin(Long[] params,List<Long> notVisibleParams) {
		try{
			for(int i=0;i<params.length;i++)
				paramDao.setVisibleForAdmin(params[i]);
			for(int i=0;i<notVisibleParams.size();i++)
				paramDao.setNotVisibleForAdmin(notVisibleParams.get(i));
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Operator counterpart of setVisibleForAdmin, with the same loop order and rollback behaviour.
	 */
	@Override
	@Transactional(readOnly=false)
	public void setVisibleForOperator(Long[] params,List<Long> notVisibleParams) {
		try{
			for(int i=0;i<params.length;i++)
				paramDao.setVisibleForOperator(params[i]);
			for(int i=0;i<notVisibleParams.size();i++)
				paramDao.setNotVisibleForOperator(notVisibleParams.get(i));
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}

	@Override
	public ChangedParams getAppliedForParamChanges(String serialNumber,
			String parameterName) {
		try{
			return paramDao.getAppliedForParamChanges(serialNumber, parameterName);
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}

	@Override
	public data.domains.Error getErrorMsgByChangeId(long id) {
		try{
			return paramDao.getErrorMsgByChangeId(id);
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}

	@Override
	public String getDefValueOfParam(long paramId,String serialNumber) {
		try{
			return paramDao.getDefValueOfParam(paramId,serialNumber);
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}

	@Override
	public int getIntervalBySerial(String serialNumber) {
		try{
			return paramDao.getIntervalBySerial(serialNumber);
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Each entry carries its own default value rather than a bare id. The not-default list is then
	 * handled with the same DAO call as in setParamDefaultForModel, and the same last-loop-wins
	 * rule applies.
	 */
	@Override
	@Transactional(readOnly=false)
	public void setParamDefaultValueForModel(
			List<DefaultParamValue> defaultParamValueList,
			List<Long> notDefaultParams) {
		try{
			for(int i=0;i<defaultParamValueList.size();i++)
				paramDao.setParamDefaultValueForModel(defaultParamValueList.get(i));
			for(int i=0;i<notDefaultParams.size();i++)
				paramDao.setParamNotDefaultForModel(notDefaultParams.get(i));
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}

	@Override
	public ChangedParams getLastChangeForThisParam(DeviceParam deviceParam) {
		try{
			return paramDao.getLastChangeForThisParam(deviceParam);
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}

	/**
	 * DAO exceptions from this call reach the caller unwrapped.
	 */
	@Override
	public List<Parameter> getParameterList(int modelId) {
       return paramDao.getParameterList(modelId);		
	}

	@Override
	public List<Parameter> getAllParamsByModelId(long modelId) {
		try{
			return paramDao.getAllParamsByModelId(modelId);
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}

	@Override
	public String getParamTypeById(long paramId) {
		try{
			return paramDao.getParamTypeById(paramId);
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}

	@Override
	@Transactional(readOnly=false)
	public void updateDeviceParam(long deviceParamId, String newValue) {
		try{
			paramDao.updateDeviceParam(deviceParamId, newValue);
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}
		
	}

	@Override
	@Transactional(readOnly=false)
	public void setErrorMsgSended(long changesId) {
		try{
			paramDao.setErrorMsgSended(changesId);
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}
	
	@Override
	@Transactional(readOnly=false)
	public long addSendedErrorMsg(data.domains.Error error) {
		try{
			return paramDao.addSendedErrorMsg(error);
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}

	@Override
	public String getSomeParameterValue(String serialNumber, String parameterName) {
		try{
			return paramDao.getSomeParameterValue(serialNumber, parameterName);
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}

	@Override
	public ChangedParams getNotAppliedChangeForParam(long deviceParamId) {
		try{
			return paramDao.getNotAppliedChangeForParam(deviceParamId);
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}

	@Override
	public DeviceParam getParamIdBySerialandParamId(String serialNumber,long paramId) {
		
		return paramDao.getParamIdBySerialandParamId(serialNumber, paramId);
	}
	
}
