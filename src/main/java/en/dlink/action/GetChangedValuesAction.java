/*
 * Loads the change history of one parameter on one device, sorts it newest first, and reformats
 * long values before the view reads them through getChangesValues. Values over 15 characters go
 * through Util.changeString, either whole or word by word, and empty values become an empty
 * string. Any failure is logged to ErrorLog, emailed to the administrator's two addresses and
 * answered with "error".
 */
package en.dlink.action;

import data.domains.ChangedParams;
import data.domains.User;

import en.dlink.service.IParamManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

import util.Util;

public class GetChangedValuesAction extends BaseAction {

	private IParamManager paramManager;
	private IUserManager userManager;
	/**
	 * Request inputs: serial selects the device and paramId the parameter. Both should be set
	 * before execute runs.
	 */
	private long paramId;
	private List<ChangedParams> changesValues;
	private String serial;

	public String execute() {
        // Starting with an empty list means getChangesValues returns an empty list, not null, if
        // the manager call throws.
        changesValues = new ArrayList<ChangedParams>();
		try {
			changesValues = paramManager.getAllChangesForThisParam(serial, paramId);

			// ChangedParams.compareTo compares the other entry's date against this one's, so the
			// list ends up newest first. A null changedDate throws and takes the error path.
			Collections.sort(changesValues);
			// Only values longer than this limit are altered; a value of exactly 15 characters is
			// kept as it is.
			int delimCount = 15;
			for (int i = 0; i < changesValues.size(); i++) {
				String newValue = "";
				if (!Util.isStringEmpty(changesValues.get(i).getParamValue())) {
					if (changesValues.get(i).getParamValue().length() > delimCount) {
						// A value with no spaces goes to Util.changeString in one piece.
						if (!changesValues.get(i).getParamValue().contains(" ")) {
							newValue = Util.changeString(changesValues.get(i).getParamValue(), delimCount);
						} else {
							String neValue1 = "";
							// For example, "abc defghijklmnopqrstu" (22 characters) splits into
							// "abc", which is kept, and an 18-character word that goes to
							// Util.changeString. Every part is followed by a space, so the result
							// ends with one.
							String[] parts = changesValues.get(i).getParamValue().split(" ");
							for (int j = 0; j < changesValues.get(i).getParamValue().split(" ").length; j++) {
								if (parts[j].length() > delimCount) {
									neValue1 = neValue1.concat(Util.changeString(parts[j], delimCount));
									neValue1 = neValue1.concat(" ");
								} else {
									neValue1 = neValue1.concat(parts[j]);
									neValue1 = neValue1.concat(" ");
								}
							}
							newValue = neValue1;
						}
						System.out.println("newValue is " + newValue);
						changesValues.get(i).setParamValue(newValue);
					}
				} else {
					// Values that Util.isStringEmpty reports as empty are normalised to "".
					changesValues.get(i).setParamValue("");
				}

			}
			return "success";
		} catch(Exception e) {
			// Building or sending the report can itself fail, for example when there is no user in
			// session. Then only the secondary exception is logged, and the result is still
			// "error".
			try{
                // get requester user
                String msgText = super.getUserFromSession().getUsername() + " has been connected from " + super.getRequestAddress() + " host, " + super.getRequestPort() + " port. He/she try to view changed values for " + paramId +" parameter. " + " ERROR MESSAGE : " + e;
                // log the message.
                Logger log = Logger.getLogger("ErrorLog");
                log.error(GetChangedValuesAction.class +" MESSAGE : " + msgText);
                // send to admin error email
                User admin = userManager.getAdministrator();
                String[] emails = {admin.getEmail(), admin.getManagerEmail() };
                String subject = "Error";
                userManager.sendEmailToUser(emails, msgText, subject);
                return "error";
            } catch (Exception ex) {
                Logger log = Logger.getLogger("ErrorLog");
                log.error(GetChangedValuesAction.class +" MESSAGE : " + ex);
			    return "error";
		    }
		}
	}
	/**
	 * Exposes Util.isStringEmpty to the view.
	 */
	public boolean isValueEmpty(String value) {
		return Util.isStringEmpty(value);
	}
	public void setParamId(long paramId) {
		this.paramId = paramId;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public List<ChangedParams> getChangesValues() {
		return changesValues;
	}

	public void setParamManager(IParamManager paramManager) {
		this.paramManager = paramManager;
	}

	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}
}
