/*
 * Builds a display table of parameter rows for one device, chosen by serial. execute loads the
 * device's parameters for the session user's type and, when there are any, appends four read-only
 * identity rows. It then adds one row per parameter with a shortened name, a writable flag and a
 * change status, and sorts all rows together. It also works out the periodic inform interval, from
 * that parameter when present, otherwise from the param manager, with 10 as the fallback. Failures
 * are logged and mailed to the administrator's and manager's addresses.
 */
package en.dlink.action;

import com.opensymphony.xwork2.ActionContext;

import data.domains.ChangedParams;
import data.domains.Device;
import data.domains.DeviceParam;
import data.domains.Row;
import data.domains.User;

import en.dlink.service.INetworkManager;
import en.dlink.service.IParamManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts2.StrutsStatics;

import util.Util;

public class ViewDeviceInfoAction extends BaseAction {

	private String serial;
	private String serialForView;
	private INetworkManager networkManager;
	private IParamManager paramManager;
	private IUserManager userManager;
	private List<ChangedParams> changedParams;
	private List<Row> dataRows;
	private int interval;
	private ArrayList<Row> list;

	public String execute() {
		if (super.getUserFromSession() != null) {
			
			int delimCount = 25;
			
			HttpServletRequest request = (HttpServletRequest) ActionContext
					.getContext().get(StrutsStatics.HTTP_REQUEST);
			
			List<DeviceParam> deviceParam = new ArrayList<DeviceParam>();
			String paramNameFromApplication = "";

			try {
				User user = super.getUserFromSession();
				// The session user's type value is passed along with the serial, so the returned
				// parameters depend on who is viewing.
				deviceParam = paramManager.getDeviceparamsBySerialNumber(serial, user.getUserType().getValue());
				Device device = networkManager.getDeviceBySerial(serial);
				
				// With no parameters the result is no_info even if the device exists, and dataRows
				// stays as it was before the call.
				if (deviceParam.size() != 0) {
					changedParams = new ArrayList<ChangedParams>();
					changedParams = paramManager.getAllChangedParams(serial);	
					
					dataRows = new ArrayList<Row>();
					
					// The identity rows share id 0, lanParam 0, type string and are read-only;
					// they are sorted with the rest, so their position depends on Row's ordering.
					Row manufacturer = new Row();
					manufacturer.setParamNameForView("Manufacturer");
					manufacturer.setParamValue(device.getManufacturer());
					manufacturer.setWritable(false);
					manufacturer.setParamType("string");
					manufacturer.setLanParam(0);
					manufacturer.setId(0);
					dataRows.add(manufacturer);
					
					Row oui = new Row();
					oui.setParamNameForView("OUI");
					oui.setParamValue(device.getOui());
					oui.setWritable(false);
					oui.setParamType("string");
					oui.setLanParam(0);
					oui.setId(0);
					dataRows.add(oui);
					
					Row productClass = new Row();
					productClass.setParamNameForView("ProductClass");
					productClass.setParamValue(device.getProductClass());
					productClass.setWritable(false);
					productClass.setParamType("string");
					productClass.setLanParam(0);
					productClass.setId(0);
					dataRows.add(productClass);
					
					Row serialNumber = new Row();
					serialNumber.setParamNameForView("SerialNumber");
					// The serial row shows serialForView as supplied by the request, not the
					// device's stored serial.
					serialNumber.setParamValue(serialForView);
					serialNumber.setWritable(false);
					serialNumber.setParamType("string");
					serialNumber.setLanParam(0);
					serialNumber.setId(0);
					dataRows.add(serialNumber);
					
					for (DeviceParam parameter : deviceParam) {
						Row row = new Row();
						
						String newParamNameForView = "";
						// Names of 25 or more characters without a space go through
						// Util.changeString; longer names containing a space are kept as they are.
						if (parameter.getParameter().getVisualName().length() >= delimCount) {
							if (!parameter.getParameter().getVisualName().contains(" ")) {
								newParamNameForView = Util.changeString(parameter.getParameter().getVisualName(), delimCount); 
							} else {
								newParamNameForView = parameter.getParameter().getVisualName();
							}
						} else {
							newParamNameForView = parameter.getParameter().getVisualName();
						}
						row.setParamNameForView(newParamNameForView);
						
						row.setParamNameReal(parameter.getParameter().getParamName());
						row.setLanParam(parameter.getParameter().getLanParam());
						row.setId(parameter.getParameter().getId());
						
						String newParamValue = "";
						if (!Util.isStringEmpty(parameter.getParamValue())) {
							if (parameter.getParamValue().length() >= delimCount) {
								newParamValue = Util.changeString(parameter.getParamValue(), delimCount); 
							} else {
								newParamValue = parameter.getParamValue();
							}
						}
						row.setParamValue(parameter.getParamValue());
						row.setParamType(parameter.getParameter().getParamType());
						// Only a writable value of exactly 1 makes the row editable; any other
						// value makes it read-only.
						row.setWritable((parameter.getParameter().getWritable() == 1) ? true : false);
						int isParamChanged = 0;
						int statusThis = 0;
						if (paramNameFromApplication != "" && paramNameFromApplication.equals(parameter.getParameter().getParamName())) {
							row.setParamChanged(1);
						} else { 
							// Status is the last recorded change's applied value plus one, so 0
							// stays reserved for no recorded change; e.g. applied 1 gives status
							// 2.
							ChangedParams changeForThis = paramManager.getLastChangeForThisParam(parameter);
							if (changeForThis != null) {
								row.setParamChanged(changeForThis.getApplied() + 1);
							} else {
								row.setParamChanged(0);
							}
						}
						dataRows.add(row);
						// The periodic inform interval parameter sets interval; a non-numeric
						// value gives 10 and a null value leaves it unchanged.
						if (parameter.getParameter().getParamName().equals("InternetGatewayDevice.ManagementServer.PeriodicInformInterval")) {
							if (parameter.getParamValue() != null) {
								try {
									this.interval = Integer.parseInt(parameter.getParamValue());
								} catch (NumberFormatException e) {
									interval = 10;
								}
							}
						}
					}
					Collections.sort(dataRows);
					// An interval still at 0 (parameter absent, null or parsed as 0) is looked up
					// by serial, with 10 used if that lookup throws a RuntimeException.
					if (interval == 0) {
						try {
							this.interval = paramManager.getIntervalBySerial(serial);
						} catch (RuntimeException e) {
							this.interval = 10;
						}
					}
					return "success";
				} else {
					return "no_info";
				}
			} catch (Exception e) {
				try {
					String msgText = super.getUserFromSession().getUsername()
							+ " has been connected from " + super.getRequestAddress()
							+ " host, " + super.getRequestPort()
							+ " port. He/she try to view info for " + this.serial
							+ " device. " + " ERROR MESSAGE : " + e;
					Logger.getLogger("ErrorLog").error(
							ViewDeviceInfoAction.class + " MESSAGE : " + msgText);
					User admin = userManager.getAdministrator();
					String[] emails = { admin.getEmail(), admin.getManagerEmail() };
					String subject = "Error";
					userManager.sendEmailToUser(emails, msgText, subject);
					return "error";
				} catch (Exception ex) {
					Logger.getLogger("ErrorLog").error(
							ViewDeviceInfoAction.class + " MESSAGE : " + ex);
					return "error";
				}
			}
		} else {
			return "ajax_login";
		}
	}
	
	/**
	 * Wraps Util.isStringEmpty as an instance method, so the view can call it.
	 */
	public boolean isValueEmpty(String value) {
		if (Util.isStringEmpty(value)) {
			return true;
		}
		return false;
	}
	
	public boolean isListEmpty(List<String> list) {
		if (Util.isListEmpty(list)) {
			return true;
		}
		return false;
	}

	public void setNetworkManager(INetworkManager networkManager) {
		this.networkManager = networkManager;
	}

	public void setParamManager(IParamManager paramManager) {
		this.paramManager = paramManager;
	}

	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getSerial() {
		return this.serial;
	}

	public List<Row> getDataRows() {
		return this.dataRows;
	}

	public ArrayList<Row> getList() {
		return this.list;
	}

	public int getInterval() {
		return this.interval;
	}

	/**
	 * This value becomes the SerialNumber row's text in execute.
	 */
	public void setSerialForView(String serialForView) {
		this.serialForView = serialForView;
	}
}
