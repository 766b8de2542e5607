/*
 * Returns "success" from view without reading any input or state.
 */
package en.dlink.action.operator;

import en.dlink.util.BaseAction;

@SuppressWarnings("serial")
public class ViewProfileAction extends BaseAction{


	
	public String view(){
		return "success";
	}
}
