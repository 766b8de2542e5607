/*
 * Loads the device models from the model manager for a page that sets default parameters, and
 * exposes them through getDeviceModels. Any exception is logged and mailed to the administrator's
 * and manager's addresses, and the action returns ERROR.
 */
package en.dlink.action.admin;

import data.domains.Model;
import data.domains.User;

import en.dlink.service.IModelManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.util.List;

import org.apache.log4j.Logger;

public class SetDefaultParamsAction extends BaseAction 
{	
	private IModelManager modelManager;
	/**
	 * This stays null until execute has fetched the list, so getDeviceModels returns null if the
	 * fetch threw.
	 */
	private List<Model> deviceModels;
	private IUserManager userManager;
		
	public String execute()
	{
		try
		{
			deviceModels = modelManager.getAllDeviceModels();
			for(int i =0; i< deviceModels.size(); i++){
				
			}
		}
		catch(Exception e)
		{
			// If building the message or sending the mail fails, only that second exception is
			// logged before ERROR is returned.
			try
			{
				String msgText = super.getUserFromSession().getUsername() +  " has been connect from " +
					super.getRequestAddress() + " host, " +  super.getRequestPort() +
					" port. He/she tried to view all models. " +
					" ERROR MESSAGE : " + e;
				Logger.getLogger("ErrorLog").error(SetDefaultParamsAction.class + " MESSAGE : " + msgText);
				User admin = userManager.getAdministrator();
				String []emails = new String[2];
				emails[0] = admin.getEmail();
				emails[1] = admin.getManagerEmail();
				String subject = "Error";
				userManager.sendEmailToUser(emails, msgText, subject);
				return ERROR;
			}catch (Exception ex) {
				Logger.getLogger("ErrorLog").error(SetDefaultParamsAction.class + " MESSAGE : " + ex);
				return ERROR;
			}
		}
		return SUCCESS;
	}	
	
	public void setModelManager(IModelManager modelManager)
	{
		this.modelManager = modelManager;
	}

	public void setUserManager(IUserManager userManager) 
	{
		this.userManager = userManager;
	}
	
	public List<Model> getDeviceModels()
	{
		return deviceModels;
	}

}
