/*
 * Saves default parameter values for one device model from a single comma-separated request
 * string. execute splits defParamValues into id@value entries and checks each value against the
 * parameter type looked up by id. It builds the DefaultParamValue list, collects the ids of the
 * model's parameters that got no entry, and passes both lists to the param manager in one call. A
 * failed check returns ERROR with result "error" before anything is stored. Runtime failures are
 * also logged and mailed to the administrator's and manager's addresses.
 */
package en.dlink.action.admin;

import data.domains.DefaultParamValue;
import data.domains.Parameter;
import data.domains.User;

import en.dlink.service.IParamManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import util.Util;

public class SetDefaultAction extends BaseAction 
{		
	private List<Long> parameters;
	private List<Long> deviceModels;
	private IParamManager paramManager;
	private IUserManager userManager;
	private String defParamValues;
	private long selectedModel;
	private InputStream result= new ByteArrayInputStream("input".getBytes());
	
	public String execute()
	{
		List<Long> notDefaultParams = new ArrayList<Long>();
		try
		{
			List<DefaultParamValue> defaultParamValueList = new ArrayList<DefaultParamValue>();			
			// For example, "5@10,6@1,7@" gives three entries. Because split drops trailing empty
			// strings, "7@" yields only ["7"], which is treated below as a missing value.
			String []eachDefParamValue = defParamValues.split(",");
			for(String eachDefParam:eachDefParamValue)
			{
				String []eachDefParamParts = eachDefParam.split("@");
				DefaultParamValue defaultParamValue = new DefaultParamValue();
				// A non-numeric or empty id throws NumberFormatException. That is a
				// RuntimeException, so it reaches the outer catch, which mails the error.
				defaultParamValue.setParamId(Long.parseLong(eachDefParamParts[0]));
				String paramType = paramManager.getParamTypeById(Long.parseLong(eachDefParamParts[0]));
				
				if(paramType.equals("unsignedInt"))
				{
					try
					{
						// An unsignedInt entry with no value is rejected. Present values must
						// parse as unsigned 32-bit, so "5@4294967295" passes and "5@-1" fails.
						if(eachDefParamParts.length <= 1)
						{
							result= new ByteArrayInputStream("error".getBytes());
							Logger.getLogger("ErrorLog").error(SetDefaultAction.class + " MESSAGE : " + "ERROR");
							return ERROR;
						}
						if(!Util.isStringEmpty(eachDefParamParts[1]))
						{
							Integer.parseUnsignedInt(eachDefParamParts[1]);
						}
					}
					catch(NumberFormatException e)
					{
						result= new ByteArrayInputStream("error".getBytes());
						Logger.getLogger("ErrorLog").error(SetDefaultAction.class + " MESSAGE : " + e);
						return ERROR;
					}				
				}
				else if(paramType.equals("boolean"))
				{
					// For boolean, a missing value is accepted and stored as empty. A present
					// value must be exactly "0" or "1" without trimming, so "6@ 1" is rejected.
					if(eachDefParamParts.length > 1)
					{
						if(Util.isStringEmpty(eachDefParamParts[1]))
						{
							result= new ByteArrayInputStream("error".getBytes());
							Logger.getLogger("ErrorLog").error(SetDefaultAction.class + "ERROR");
							return ERROR;							
						}
						else
						{
							if((!eachDefParamParts[1].equals("0") && !eachDefParamParts[1].equals("1")))
							{
								Logger.getLogger("ErrorLog").error(SetDefaultAction.class + " MESSAGE : " + "Can't set " + eachDefParamParts[1] +" to boolean parameter");
								result= new ByteArrayInputStream("error".getBytes());
								return ERROR;
							}
						}
					}		
				}
				
				// Values are stored exactly as sent, untrimmed, and a missing value becomes the
				// empty string.
				if(eachDefParamParts.length > 1)
				{
					defaultParamValue.setParamValue(eachDefParamParts[1]);									
				}
				else
				{
					defaultParamValue.setParamValue("");	
				}				
				defaultParamValueList.add(defaultParamValue);
			}
			
			List<Parameter> allParamsOfModem = paramManager.getAllParamsByModelId(selectedModel);
            for(int i=0; i < allParamsOfModem.size(); i++){
            	boolean isDef = false;
            	for(int j=0; j< defaultParamValueList.size(); j++){
            		// A model parameter counts as covered when some entry has its id. For example,
            		// model parameters 5, 6 and 8 with entries 5, 6 and 7 give notDefaultParams
            		// [8], and entry 7 is still passed on in the value list.
            		if (allParamsOfModem.get(i).getId().intValue() == defaultParamValueList.get(j).getParamId()){            		
            			isDef = true;
            		}
            	}
            	if(!isDef){
            		notDefaultParams.add(allParamsOfModem.get(i).getId());	
            	}	  
            }			
			// This is the only write, and it happens after the whole loop, so an early ERROR
			// return inside the loop leaves the stored defaults untouched.
			paramManager.setParamDefaultValueForModel(defaultParamValueList,notDefaultParams);
		}
		catch(RuntimeException e)
		{
			try
			{
				result= new ByteArrayInputStream("error".getBytes());
				String msgText = super.getUserFromSession().getUsername() +  " has been connected from " +
					super.getRequestAddress() + " host, " +  super.getRequestPort() +
					" port. He/she tried to set default parameters for " +
					selectedModel + "model. " +
					" ERROR MESSAGE : " + e;
				Logger.getLogger("ErrorLog").error(SetDefaultAction.class + " MESSAGE : " + msgText);
				User admin = userManager.getAdministrator();
				String []emails = new String[2];
				emails[0] = admin.getEmail();
				emails[1] = admin.getManagerEmail();
				String subject = "Error";
				userManager.sendEmailToUser(emails, msgText, subject);
				return ERROR;
			}catch (Exception ex) {
				Logger.getLogger("ErrorLog").error(SetDefaultAction.class + " MESSAGE : " + ex);
				return ERROR;
			}
		}
		// The result becomes "success" only after validation and the save both complete without
		// exception.
		result= new ByteArrayInputStream("success".getBytes());
		return SUCCESS;
	}

	public void setParameters(List<Long> parameters) 
	{
		this.parameters = parameters;
	}

	public void setDeviceModels(List<Long> deviceModels) 
	{
		this.deviceModels = deviceModels;
	}


	public void setParamManager(IParamManager paramManager) 
	{
		this.paramManager = paramManager;
	}
	
	public void setDefParamValues(String defParamValues) 
	{
		this.defParamValues = defParamValues;
	}
	
	public void setSelectedModel(long selectedModel) 
	{
		this.selectedModel = selectedModel;
	}
		

	public InputStream getResult() 
	{
		return result;
	}
	
	public void setUserManager(IUserManager userManager) 
	{
		this.userManager = userManager;
	}

}
