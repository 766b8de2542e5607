/*
 * Queues a reset of one device parameter to its default value. For the device given by serial and
 * the parameter given by paramId, it adds a pending ChangedParams record holding the trimmed
 * default only when no unapplied change already exists, then logs the change as PENDING. The
 * caller receives a short text stream: success, a notice that earlier changes are still pending,
 * or error; any exception is also logged and mailed to the administrator.
 */
package en.dlink.action.general;

import com.opensymphony.xwork2.ActionContext;

import data.domains.ChangedParams;
import data.domains.DeviceParam;
import data.domains.User;

import en.dlink.service.IParamManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts2.StrutsStatics;

public class SetDefValueForParamAction extends BaseAction {
	private String paramName;
	private long paramId;	
	private String serial;
	private IParamManager paramManager;
	private IUserManager userManager;
	/**
	 * Stream read back by the caller through getResult; it keeps the text input if execute never
	 * runs.
	 */
	private InputStream result = new ByteArrayInputStream("input".getBytes());
	
	public String execute(){		
		HttpServletRequest request = (HttpServletRequest) ActionContext.getContext().get(StrutsStatics.HTTP_REQUEST);
		try{	
			DeviceParam deviceParam = paramManager.getParamIdBySerialandParamId(serial, paramId);
			// Only one pending change per parameter is allowed, so a second reset before the first
			// is applied is refused rather than queued.
			if (paramManager.getNotAppliedChangeForParam(deviceParam.getDeviceParamId()) == null){			
				String defaultValue = paramManager.getDefValueOfParam(paramId, serial);
				if(defaultValue == null){
					// A parameter without a default is queued as an empty value.
					defaultValue = "";
				}
				long deviceParamId = paramManager.getParamIdBySerialandParamId(serial, paramId).getDeviceParamId();
				ChangedParams changed = new ChangedParams();
				changed.setDeviceParamId(deviceParamId);
				changed.setParamValue(defaultValue.trim());
				changed.setChangedDate(new Date());		
				
				paramManager.addNewParamInTmp(changed);
				String msgText = "";
				try {
					msgText = super.getUserFromSession().getUsername() + " has been connected from " + 
					super.getRequestAddress()+" host, "+ super.getRequestPort()+ " port. He/she has changed " + paramName + 
					" parameter of " + serial +" device " + " Status : PENDING";
				} catch (Exception e) {
					msgText = super.getUserFromSession().getUsername()+" has been connected from unknown host, unknown port. He/she has changed " + paramName + 
					" parameter of " + serial +" device " + " Status : PENDING";
				}
				// paramName is used only in the log text; the lookups use paramId.
				Logger.getLogger("InfoLog").info(SetDefValueForParamAction.class+" MESSAGE : "+msgText);	
				
				result = new ByteArrayInputStream("success".getBytes());

			}
			else{
				result = new ByteArrayInputStream("Changes for this param have not been applied !".getBytes());
			}
		}
		catch(Exception e){
			try {
				String msgText = super.getUserFromSession().getUsername()+" has been connected from "+super.getRequestAddress()+" host, "+super.getRequestPort()+
					" port. He/she has changed " + paramName + " parameter of " + serial +" device " + " ERROR MESSAGE : "+e;
				Logger.getLogger("ErrorLog").error(SetDefValueForParamAction.class+" MESSAGE : "+msgText);		
				
				// sending email							
				User user = userManager.getAdministrator(); 
				String []emails = new String [2];
				emails [0] = user.getEmail();
				emails [1] = user.getManagerEmail();
				String subject = "Error";
				userManager.sendEmailToUser(emails,msgText,subject);
			} catch (Exception e1) {
				Logger.getLogger("ErrorLog").error(SetDefValueForParamAction.class+" MESSAGE : "+e1);
				result = new ByteArrayInputStream("error".getBytes());
			}	
			// The caller gets error whether or not the report was sent.
			result = new ByteArrayInputStream("error".getBytes());
		}		
		return SUCCESS;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setParamId(long paramId) {
		this.paramId = paramId;
	}

	public void setParamManager(IParamManager paramManager) {
		this.paramManager = paramManager;
	}

	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}

	public InputStream getResult() {
		return result;
	}
}
