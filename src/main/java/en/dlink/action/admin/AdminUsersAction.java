/*
 * Returns SUCCESS every time, so the admin users page renders with no data loaded.
 */
package en.dlink.action.admin;

import en.dlink.util.BaseAction;

public class AdminUsersAction extends BaseAction {
    
    public String  view( ){
        return SUCCESS;
    }
    
}
