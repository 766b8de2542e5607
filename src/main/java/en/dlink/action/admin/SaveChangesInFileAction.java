/*
 * Queues a requested change to one device parameter after checking the new value against the
 * parameter's declared type, and reports the outcome as a short text stream. The framework fills
 * the fields through the setters before execute runs. execute looks up the device parameter and
 * refuses a new change while an earlier one for the same parameter is still unapplied. Otherwise
 * it writes the trimmed value and the current date through the param manager's temporary store.
 * Unexpected exceptions are logged and mailed to the administrator's and manager's addresses.
 */
package en.dlink.action.admin;

import data.domains.ChangedParams;
import data.domains.DeviceParam;
import data.domains.User;

import en.dlink.service.IParamManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Date;

import org.apache.log4j.Logger;

public class SaveChangesInFileAction extends BaseAction 
{		
	private IUserManager userManager;
	private String paramName;
	private long paramId;
	private String newValue;
	private String serial;
	private IParamManager paramManager;
	private String paramType;
	/**
	 * execute replaces this text on the branch it takes, so the caller of getResult can tell which
	 * case ran. The values are "success", "result_for_integer", "result_for_boolean", "error" or
	 * the not-applied message; if reporting an error itself fails, it stays "input".
	 */
	private InputStream result= new ByteArrayInputStream("input".getBytes());
	
	public String execute()
	{
		DeviceParam deviceParam;
		ChangedParams changed;
		try
		{
			changed= new ChangedParams();			
			// Looks the device parameter up by serial and paramId; a null result throws and lands
			// in the outer catch.
			deviceParam = paramManager.getParamIdBySerialandParamId(serial,paramId);
			
			// A non-null result means a change for this parameter is still waiting. The new value
			// is then not stored, yet the action returns SUCCESS and only the result text explains
			// why.
			ChangedParams lastChangedParam = paramManager.getNotAppliedChangeForParam(deviceParam.getDeviceParamId());
			if(lastChangedParam == null){
				changed.setDeviceParamId(deviceParam.getDeviceParamId());
				// parseInt is used only as a check and its value is discarded. For example " 42 "
				// passes and is stored as "42", while "4.2" or "3000000000" fails and returns
				// ERROR before anything is stored.
				if(paramType.equals("unsignedInt"))//return error if the value is not an integer
				{
					try
					{
						Integer.parseInt(newValue.trim());
					}
					catch(NumberFormatException e)
					{
						Logger.getLogger("ErrorLog").error(SaveChangesInFileAction.class + " MESSAGE :" + e);
						result= new ByteArrayInputStream("result_for_integer".getBytes());
						return ERROR;
					}				
				}
				//It can only be 0 and 1 valued.Return error if it is not 0 or 1
				else if(paramType.equals("boolean") && (!newValue.trim().equals("0") && !newValue.trim().equals("1")))				
				{
					Logger.getLogger("ErrorLog").error(SaveChangesInFileAction.class + " MESSAGE : " + "Can't set " + newValue +" to boolean parameter");
					result= new ByteArrayInputStream("result_for_boolean".getBytes());
					return ERROR;
				}
				
				if(newValue == null) newValue ="";
				
				changed.setParamValue(newValue.trim());
				changed.setChangedDate(new Date());
				// The change is stored as pending and logged with STATUS PENDING; nothing in this
				// method applies it to the device.
				paramManager.addNewParamInTmp(changed);
				try
				{
					// Reading the request address or port may throw. The catch then writes the
					// same info entry with unknown host and port, so the stored change is still
					// logged.
					Logger.getLogger("InfoLog").info(SaveChangesInFileAction.class + " " +
							super.getUserFromSession().getUsername() +  " has been connect from " +
							super.getRequestAddress() + " host, " +  super.getRequestPort() +
							" port. He/she has changed " +  paramName + " parameter of " + serial +
							" device " + " STATUS : PENDING");
				}
				catch(Exception e)
				{Logger.getLogger("InfoLog").info(SaveChangesInFileAction.class + " " +
						super.getUserFromSession().getUsername() +  " has been connect from " +
						"unknown host , unknown port" +
						". He/she has changed " +  paramName + " parameter of " + serial +
						" device " + " STATUS : PENDING");	}				
				result= new ByteArrayInputStream("success".getBytes());
			}else{
				result = new ByteArrayInputStream("Changes for this param have not been applied !".getBytes());
			}
			return SUCCESS;		
		}
		catch(Exception e)
		{					
			// If building the message or sending the mail fails, the inner catch logs only that
			// second exception and returns ERROR without changing result.
			try
			{													
			String msgText = super.getUserFromSession().getUsername() +  " has been connect from " +
				super.getRequestAddress() + " host, " +  super.getRequestPort() +
				" port. He/she try to change the value of " +
				paramName + " parameter of " + serial +
				" device with " + newValue + " value. " +
				" ERROR MESSAGE : " + e;
			Logger.getLogger("ErrorLog").error(SaveChangesInFileAction.class + " MESSAGE : " + msgText);
			User admin = userManager.getAdministrator();
			String[] emails = new String[2];
			emails[0] = admin.getEmail();
			emails[1] = admin.getManagerEmail();
			String subject = "Error";
			userManager.sendEmailToUser(emails, msgText, subject);
			result= new ByteArrayInputStream("error".getBytes());
			return ERROR;
			}catch (Exception ex) {
				Logger.getLogger("ErrorLog").error(SaveChangesInFileAction.class + " MESSAGE : " + ex);
				return ERROR;
			}
		}
	}




	public void setNewValue(String newValue) 
	{
		this.newValue = newValue;
	}

	public void setParamManager(IParamManager paramManager)
	{
		this.paramManager = paramManager;
	}
	
	public void setParamName(String paramName) 
	{
		this.paramName = paramName;
	}
	
	public void setSerial(String serial) 
	{
		this.serial = serial;
	}
	
	public void setParamType(String paramType)
	{
		this.paramType = paramType;
	}
	
	public void setUserManager(IUserManager userManager) 
	{
		this.userManager = userManager;
	}

	public InputStream getResult() {
		return result;
	}
	
	public void setParamId(long paramId){
		this.paramId = paramId;
	}

}
