/*
 * Queues default-value resets for several parameters of one device in a single request. paramIds
 * is a comma-separated list of parameter ids; each id is handled like the single-parameter action,
 * with parameters that already have an unapplied change skipped silently. One PENDING entry goes
 * to the info log if at least one reset was queued, and the caller receives success or error as a
 * text stream; failures are logged and mailed to the administrator.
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

public class SetDefValuesForManyParamAction extends BaseAction {
	private String paramIds;
	private String serial;
	private IParamManager paramManager;
	private IUserManager userManager;
	private InputStream result = new ByteArrayInputStream("input".getBytes());
	
	public String execute(){		
		HttpServletRequest request = (HttpServletRequest) ActionContext.getContext().get(StrutsStatics.HTTP_REQUEST);
		
		String defaultValue;
		String []eachParamParts;
		long deviceParamId;
		boolean isSetDef = false;
		try {
			// For example, 12,15 splits into two ids; an empty string yields one empty element,
			// which skips the loop and still reports success. A null paramIds throws and reports
			// error.
			eachParamParts = paramIds.split(",");
			if (!eachParamParts[0].equals("")) {
				for (int i = 0; i < eachParamParts.length; i++) {
					// A non-numeric id throws here; resets already queued for earlier ids stay
					// queued while the caller sees error.
					DeviceParam deviceParam = paramManager.getParamIdBySerialandParamId (serial, Long.parseLong(eachParamParts[i]));
					if (paramManager.getNotAppliedChangeForParam(deviceParam.getDeviceParamId()) == null){			
						defaultValue = paramManager.getDefValueOfParam(Long.parseLong(eachParamParts[i]), serial);
						if(defaultValue == null){
							defaultValue = "";
						}
						deviceParamId = paramManager.getParamIdBySerialandParamId(serial, Long.parseLong(eachParamParts[i])).getDeviceParamId();
						ChangedParams changed = new ChangedParams();
						changed.setDeviceParamId(deviceParamId);
						changed.setParamValue(defaultValue.trim());
						changed.setChangedDate(new Date());		
						
						paramManager.addNewParamInTmp(changed);
						// Records that at least one reset was queued, so nothing is logged when
						// every parameter was skipped.
						isSetDef = true;
					}
				}
				
				if (isSetDef) {
					String msgText = "";
					try {
						msgText = super.getUserFromSession().getUsername() + " has been connected from " + 
						super.getRequestAddress()+" host, "+ super.getRequestPort()+ " port. He/she try has changed all parameters of the " 
						+ serial +"device via theirs defaults. " + " STATUS : PENDING";
					} catch (Exception e) {
						msgText = super.getUserFromSession().getUsername()+" has been connected from unknown host, unknown port. He/she try has changed all parameters of the " 
						+ serial +"device via theirs defaults. " + " STATUS : PENDING";
					}
					// Entries are tagged with SetDefValueForParamAction's class, so they share a
					// prefix with the single-parameter action's log lines.
					Logger.getLogger("InfoLog").info(SetDefValueForParamAction.class+" MESSAGE : "+msgText);	
				}
			}
		
			// Success is reported even when every id was skipped for having a pending change.
			result = new ByteArrayInputStream("success".getBytes());
		} catch (Exception e) {
			try {
				String msgText = super.getUserFromSession().getUsername()+" has been connected from "+super.getRequestAddress()+" host, "+super.getRequestPort()+
					" port. He/she try to change all parameters of the " + serial +"device via theirs defaults. " + " ERROR MESSAGE : "+e;
				Logger.getLogger("ErrorLog").error(SetDefValueForParamAction.class+" MESSAGE : "+msgText);		
				
				// sending email							
				User user = userManager.getAdministrator(); 
				String []emails = new String [2];
				emails [0] = user.getEmail();
				emails [1] = user.getManagerEmail();
				String subject = "Error";
				userManager.sendEmailToUser(emails,msgText,subject);
				// Set here and in the inner handler so either outcome of the error report leaves
				// error for the caller.
				result = new ByteArrayInputStream("error".getBytes());

			} catch (Exception e1) {
				Logger.getLogger("ErrorLog").error(SetDefValueForParamAction.class+" MESSAGE : "+e1);
				result = new ByteArrayInputStream("error".getBytes());
			}	
		}
		
		return SUCCESS;
	}

	public void setParamIds(String paramIds) {
		this.paramIds = paramIds;
	}

	public void setSerial(String serial) {
		this.serial = serial;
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
