/*
 * Unconditionally answers "success"; the action does no work of its own.
 */
package en.dlink.action;

import en.dlink.util.BaseAction;

public class MainAction extends BaseAction {

    public String view() {
        return "success";
    }

}
