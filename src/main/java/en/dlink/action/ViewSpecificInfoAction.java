/*
 * Maps the type parameter to a result: "wan" and "notWan" both give success and anything else
 * gives error. The serial and network manager are only stored.
 */
package en.dlink.action;

import en.dlink.service.INetworkManager;
import en.dlink.util.BaseAction;

public class ViewSpecificInfoAction extends BaseAction {

	private String type;
	private String serial;
	private INetworkManager networkManager;

	public String execute() {
		
		if (this.type.equals("wan")) {
			return "success";
		}
		else if (this.type.equals("notWan")) {
			return "success";
		}
		else {
			return "error";
		}
	}

	public void setNetworkManager(INetworkManager networkManager) {
		this.networkManager = networkManager;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}
}
