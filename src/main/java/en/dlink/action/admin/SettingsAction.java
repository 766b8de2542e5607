/*
 * Prepares the data for the settings page: two role names, a parameter list from the param manager
 * and the device models from the model manager. view fills these fields and the getters expose
 * them to the page. Any exception is logged and mailed to the administrator's and manager's
 * addresses, and the action returns ERROR.
 */
package en.dlink.action.admin;

import data.domains.Model;
import data.domains.Parameter;
import data.domains.User;

import en.dlink.service.IModelManager;
import en.dlink.service.IParamManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class SettingsAction extends BaseAction
{		
	private IParamManager paramManager;	
	private IModelManager modelManager;
	private IUserManager userManager;
	private List<String> users;
	private List<Model> models;
	private List<Parameter> param;


	
	public String view()
	{
		try
		{
			// The role names are the exact strings SelectParamsForUsers compares against to choose
			// between admin and operator visibility, so changing them here breaks that match.
			users = new ArrayList<String>();
			users.add("Admin");
			users.add("Operator");
			param = paramManager.getParameterList(1);
			models = modelManager.getAllDeviceModels();		

		}		
		catch(Exception e)
		{
			// If building the message or sending the mail fails, only that second exception is
			// logged.
			try
			{
				String msgText = super.getUserFromSession().getUsername() +  " has been connected from " +
				super.getRequestAddress() + " host, " +  super.getRequestPort() +
				" port. He/she tried to configure the settings. " +
				" ERROR MESSAGE : " + e;
				Logger.getLogger("ErrorLog").error(SettingsAction.class + " MESSAGE : " + msgText);
				User admin = userManager.getAdministrator();
				String []emails = new String[2];
				emails[0] = admin.getEmail();
				emails[1] = admin.getManagerEmail();
				String subject = "Error";
				userManager.sendEmailToUser(emails, msgText, subject);
				return ERROR;
			}catch (Exception ex) {
				Logger.getLogger("ErrorLog").error(SettingsAction.class + " MESSAGE : " + ex);
				return ERROR;
			}
		}
		return SUCCESS;
	}	

	public List<String> getUsers() {
		return users;
	}

	public void setUsers(List<String> users) {
		this.users = users;
	} 

	public List<Model> getModels() {
		return models;
	}

	public List<Parameter> getParam() {
		return param;
	}

	public void setParam(List<Parameter> param) {
		this.param = param;
	}
	
	public void setParamManager(IParamManager paramManager)
	{
		this.paramManager = paramManager;
	}
	
	public void setModelManager(IModelManager modelManager) 
	{
		this.modelManager = modelManager;
	}
	
	public void setUserManager(IUserManager userManager) 
	{
		this.userManager = userManager;
	}
	
	

}
