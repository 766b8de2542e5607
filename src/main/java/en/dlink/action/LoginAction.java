/*
 * Authenticates a login form by looking up the user by login and encoded password. Only an
 * ACTIVATED account is stored in the session and answered with "success". Pending, deleted,
 * unrecognised-status and unknown accounts get a localized action message and "input", so the form
 * is shown again. Every outcome is logged to InfoLog with the client address and port, or with an
 * unknown host and port when those cannot be read. Unexpected exceptions are logged to ErrorLog,
 * emailed to the administrator and answered with "error".
 */
package en.dlink.action;

import data.domains.User;
import data.lcp.UserStatus;

import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import org.apache.log4j.Logger;

import util.Util;

public class LoginAction extends BaseAction {

	private String login;
	private String password;

	/**
	 * Injected by setter; it must be set before execute runs.
	 */
	private IUserManager userManager;

	/**
	 * Holds the looked-up account; only the ACTIVATED branch puts it into the session.
	 */
	private User user;

	public String execute() {

        try {
            // The manager receives the password only in the form that Util.encodeMD5 produces; a
            // null result means no account matched.
            user = userManager.getUser(login, Util.encodeMD5(password));
            // The status checks run in a fixed order. A user whose status is null makes equals
            // throw, which ends in the outer catch with "error".
            if (null != user) {
                // user account is appending.
                if (user.getUserStatus().equals(UserStatus.PENDING)) {
                    addActionMessage(getText("msg.appending"));
                    // The log call is wrapped because reading the request address or port can
                    // throw. The fallback records the same message with an unknown host and port,
                    // so the returned result is unchanged.
                    try {
                        Logger log = Logger.getLogger("InfoLog");
                        log.info(LoginAction.class + " " + login + " has been connected from " + super.getRequestAddress() + " host, " + super.getRequestPort() + " port." + "--" + "MESSAGE : " + getText("msg.appending"));
                    } catch (Exception e) {
                        // unknown request.
                        Logger log = Logger.getLogger("InfoLog");
                        log.info(LoginAction.class + " " + login + " has been connected from unknown host, unknown port." + "--" + "MESSAGE : " + getText("msg.appending"));
                    }
                    return "input";
                }
                // user account had been deleted from system.
                else if (user.getUserStatus().equals(UserStatus.DELETED)) {
                    addActionMessage(getText("msg.deleted"));
                    try {
                        Logger log = Logger.getLogger("InfoLog");
                        log.info(LoginAction.class + " " + login + " has been connected from " + super.getRequestAddress() + " host, " + super.getRequestPort() + " port." + "--" + "MESSAGE : " + getText("msg.deleted"));
                    } catch (Exception e) {
                        // unknown request.
                        Logger log = Logger.getLogger("InfoLog");
                        log.info(LoginAction.class + " " + login + " has been connected from unknown host, unknown port." + "--" + "MESSAGE : " + getText("msg.deleted"));
                    }
                    return "input";
                }
                // activated user account.
                else if (user.getUserStatus().equals(UserStatus.ACTIVATED)) {
                    // Only this branch stores the user in the session, and it does so before
                    // logging, so a logging failure cannot undo the login.
                    super.setUserIntoSession(user);
                    try {
                        Logger log = Logger.getLogger("InfoLog");
                        log.info(LoginAction.class + " " + login + " has been connected from " + super.getRequestAddress() + " host, " + super.getRequestPort() + " port." + "--" + "MESSAGE : " + "SUCCESS");
                    } catch (Exception e) {
                        // unknown request.
                        Logger log = Logger.getLogger("InfoLog");
                        log.info(LoginAction.class + " " + login + " has been connected from unknown host, unknown port." + "--" + "MESSAGE : " + "SUCCESS");
                    }
                    return "success";
                }
                // unrecognised status.
                else {
                    // Any status other than PENDING, DELETED or ACTIVATED lands here and is
                    // refused with "input".
                    addActionMessage(getText("msg.statusNotRecognised"));
                    try {
                        Logger log = Logger.getLogger("InfoLog");
                        log.info(LoginAction.class + " " + login + " has been connected from " + super.getRequestAddress() + " host, " + super.getRequestPort() + " port." + "--" + "MESSAGE : " + getText("msg.statusNotRecognised"));
                    } catch (Exception e) {
                        // unknown request.
                        Logger log = Logger.getLogger("InfoLog");
                        log.info(LoginAction.class + " " + login + " has been connected from unknown host, unknown port." + "--" + "MESSAGE : " + getText("msg.statusNotRecognised"));
                    }
                    return "input";
                }
            }
            // user not exist in DB
            else {
                // A null lookup result is answered with the msg.invalid text and "input".
                addActionMessage(getText("msg.invalid"));
                try {
                    Logger log = Logger.getLogger("InfoLog");
                    log.info(LoginAction.class + " " + login + " has been connected from " + super.getRequestAddress() + " host, " + super.getRequestPort() + " port." + "--" + "MESSAGE : " + getText("msg.invalid"));
                } catch (Exception e) {
                    // unknown request.
                    Logger log = Logger.getLogger("InfoLog");
                    log.info(LoginAction.class + " " + login + " has been connected from unknown host, unknown port." + "--" + "MESSAGE : " + getText("msg.invalid"));
                }
                return "input";
            }
        }
        catch (Exception e)
        {
            // The report includes the exception text, goes to ErrorLog, and is emailed with the
            // subject Error to both the administrator's email and manager email addresses.
            try{
                String msgText = login + " has been connected from " + super.getRequestAddress() + " host, " + super.getRequestPort() + " port." + "He/she tried to enter his/her account" + "--" + "MESSAGE : " + e;
                // log the message.
                Logger log = Logger.getLogger("ErrorLog");
                log.error(LoginAction.class +" MESSAGE : " + msgText);
                // send to admin error email
                User admin = userManager.getAdministrator();
                String[] emails = {admin.getEmail(), admin.getManagerEmail() };
                String subject = "Error";
                userManager.sendEmailToUser(emails, msgText, subject);
                return "error";
            } catch (Exception ex) {
                // If the report itself fails, for example when the request address cannot be read
                // or no administrator is returned, only the secondary exception is logged and the
                // result is still "error".
                Logger log = Logger.getLogger("ErrorLog");
                log.error(LoginAction.class +" MESSAGE : " + ex);
			    return "error";
		    }
        }
	}


	public void setLogin(String login) {
		this.login = login;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}
}
