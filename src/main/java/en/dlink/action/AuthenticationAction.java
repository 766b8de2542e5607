/*
 * Picks the view for the current session: administrator is checked first, then operator, otherwise
 * the login page.
 */
package en.dlink.action;

import en.dlink.util.BaseAction;

public class AuthenticationAction extends BaseAction {

	public String authenticate() {
		if (super.isAdmin()) {
			return "administrator";
		} else if (super.isOperator()) {
			return "operator";
		} else {
			return "login";
		}
	}

}
