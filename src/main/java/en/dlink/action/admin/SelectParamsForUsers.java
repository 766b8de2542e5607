/*
 * Sets which parameters of one device model a user role can see. The framework fills users, models
 * and parameters, the ids chosen as visible, through the setters. selectParamsForUser loads the
 * model's parameters and collects the ids not chosen. It then passes both lists to the param
 * manager's admin or operator setter, depending on the role name. Runtime failures are logged and
 * mailed to the administrator's and manager's addresses, and return ERROR.
 */
package en.dlink.action.admin;

import data.domains.Parameter;
import data.domains.User;

import en.dlink.service.IParamManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class SelectParamsForUsers extends BaseAction 
{	
	private IParamManager paramManager;
	private IUserManager userManager;
	private String users;
	private int models;
	/**
	 * This starts as an empty array, so when the setter is never called the loop below still runs
	 * and puts all of the model's parameters in the not-chosen list.
	 */
	private Long[] parameters = new Long[0];
		
	
	public String selectParamsForUser()
	{
		
		List<Long> notDefaultParams = new ArrayList<Long>();
        try
        {
            List<Parameter> allParamsForModel = paramManager.getAllParamsByModelId(models);
            // Each model parameter is compared with every submitted id. For example, model
            // parameters 1, 2 and 3 with parameters {2} give notDefaultParams [1, 3].
            for(int i=0; i < allParamsForModel.size(); i++){
            	boolean isDef = false;
            	for(int j=0; j < parameters.length; j++){
            		// Ids are compared as int values, so ids above the int range could match
            		// wrongly.
            		if (allParamsForModel.get(i).getId().intValue() == parameters[j].intValue()){            		
            			isDef = true;
            		}
            	}
            	if(!isDef){
            		notDefaultParams.add(allParamsForModel.get(i).getId());	
            	}	  
            }
            // The role must equal "Admin" or "Operator" exactly. Any other value changes nothing
            // yet still returns SUCCESS, and a null role throws NullPointerException, which the
            // catch below handles.
            if(users.equals("Admin"))
        	{
        		paramManager.setVisibleForAdmin(parameters, notDefaultParams);
        	}    
        	else if(users.equals("Operator"))
        	{
        		paramManager.setVisibleForOperator(parameters, notDefaultParams);
        	}
        	
        }
        catch(RuntimeException e)
        {
        	// If building the message or sending the mail fails, only that second exception is
        	// logged before ERROR is returned.
        	try
			{
				String msgText = super.getUserFromSession().getUsername() +  " has been connect from " +
					super.getRequestAddress() + " host, " +  super.getRequestPort() +
					" port. He/she tried to view parameters for users. " +
					" ERROR MESSAGE : " + e;
				Logger.getLogger("ErrorLog").error(SelectParamsForUsers.class + " MESSAGE : " + msgText);
				User admin = userManager.getAdministrator();
				String[] emails = new String[2];
				emails[0] = admin.getEmail();
				emails[1] = admin.getManagerEmail();
				String subject = "Error";
				userManager.sendEmailToUser(emails, msgText, subject);
				return ERROR;
			}catch (Exception ex) {
				Logger.getLogger("ErrorLog").error(SelectParamsForUsers.class + " MESSAGE : " + ex);
				return ERROR;
			}
        	
        }	    
        return SUCCESS;
	}
	
	
	public Long[] getParameters() {
		return this.parameters;
	}

	public void setParameters(Long[] parameters) {
		this.parameters = parameters;
	}

	public int getModels() {
		return models;
	}

	public void setModels(int models) {
		this.models = models;
	}

	public String getUsers() {
		return users;
	}

	public void setUsers(String users) {
		this.users = users;
	}
	
	public void setParamManager(IParamManager paramManager)
	{
		this.paramManager = paramManager;
	}
	
	public void setUserManager(IUserManager userManager) 
	{
		this.userManager = userManager;
	}
	

}
