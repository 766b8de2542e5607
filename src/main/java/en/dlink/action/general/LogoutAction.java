/*
 * Ends the current session through BaseAction; the result is always SUCCESS.
 */
package en.dlink.action.general;

import en.dlink.util.BaseAction;

public class LogoutAction extends BaseAction{
		
	public String execute(){
		super.invalidateSession();
		return SUCCESS;
	}
}
