/*
 * Holds a serial from the request; view returns success without reading it.
 */
package en.dlink.action;

import en.dlink.util.BaseAction;

public class ViewNewDeviceInfoAction extends BaseAction {

	private String serial;

	public String view() {
		
		return "success";
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getSerial() {
		return this.serial;
	}

}
