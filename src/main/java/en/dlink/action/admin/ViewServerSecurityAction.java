/*
 * Shows the stored server username and password pair, lets an administrator change it, and then
 * restarts the server process so the change takes effect. view() loads the current pair into the
 * server field, which the page reads through getServer(). Before change() runs, the framework
 * fills serverUsername and serverPassword through their setters. change() validates them, saves
 * the pair through serverManager and then calls restartServer(). restartServer() takes shell
 * commands and a home path from server-config.properties and uses a status file to decide whether
 * a stop and start is needed. Each failure is logged to the ErrorLog logger, emailed to the
 * administrator and manager, and answered with "error".
 */
package en.dlink.action.admin;

import com.opensymphony.xwork2.ActionContext;

import data.domains.ServerUsernamePass;
import data.domains.User;

import en.dlink.service.INetworkManager;
import en.dlink.service.IServerManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts2.StrutsStatics;

import util.Util;

public class ViewServerSecurityAction extends BaseAction{
	private IServerManager serverManager;
	private IUserManager userManager;
	private INetworkManager networkManager;
	/**
	 * Only view() fills this field; change() never reads it and asks serverManager directly
	 * instead.
	 */
	private ServerUsernamePass server;
	private String serverUsername;
	private String serverPassword;
	
	/**
	 * Returns "success" with server loaded. Any exception is logged, emailed and answered with
	 * "error". If the reporting itself throws, only that second exception is logged.
	 */
	public String view() {
		try {
			server = serverManager.getServerUsernamePass();
			return "success";
		} catch (Exception e) {
			try {
				String msgText = super.getUserFromSession().getUsername() + " has been connected from " + 
						super.getRequestAddress() + " host, "
						+ super.getRequestPort() + " port. He/she tried to get server username password.  ERROR MESSAGE : " + e;
				Logger.getLogger("ErrorLog").error(ViewUnknownsAction.class + " MESSAGE : " + msgText);

				User admin = userManager.getAdministrator();
				// Two recipients get the report: the administrator's own email and the
				// administrator's manager email.
				String[] emails = new String[2];
				emails[0] = admin.getEmail();
				emails[1] = admin.getManagerEmail();		    		
				String subject = "Error";
				userManager.sendEmailToUser(emails, msgText, subject);	

				return "error";
			} catch (Exception ex) {
				Logger.getLogger("ErrorLog").error(ViewUnknownsAction.class + " MESSAGE : " + ex);
				
				return "error";
			}	
		}	
	}
	
	/**
	 * Returns "input" to redisplay the form with an action message, and "success" only when the
	 * pair is saved and restartServer() also reports "success". The device count is checked before
	 * the submitted values are examined.
	 */
	public String change() {
		String resServ = "";
		try {
			// A count of 1 or more blocks the change, so the stored pair is left untouched.
			if(networkManager.getAllDevicesCount() > 0) {
				super.addActionMessage("Your changes can't be applied because there are some devices in the network!!!");
				return "input";
			} else {
				// An empty username is accepted only together with an empty password. In that case
				// an existing pair is overwritten with the empty values, which clears the
				// credentials.
				if(Util.isStringEmpty(serverUsername)) {
					if(!Util.isStringEmpty(serverPassword)) {
						addActionMessage("You can't enter password without username !");
						return "input";
					} else {
						// A null result means no pair is stored, so there is nothing to clear.
						if(serverManager.getServerUsernamePass() != null) {
							serverManager.changeServerUsernamePass(serverUsername, serverPassword);
							resServ = restartServer();
							System.out.println("resServ is " + resServ);

							// restartServer() returns "success", "input" or "error". Any value
							// other than "success" means the pair is already saved but the restart
							// did not succeed, so the message says the change was made.
							if(resServ.equals("success")) {
								 return "success";
							} else {
								addActionMessage("Username and password has been changed " +
										", but can't be restarted. Please start it again .");
								return "input";
							}
						} else {
							addActionMessage("Username and password are already empty!");
							return "input";
						}
					}
				} else {
					// The limit is 20 characters: a 21-character username returns "input".
					// Password length is not checked.
					if(serverUsername.length() > 20) {
						this.addActionMessage("Username can't contain more than 20 letters !");
						return "input";
					} else {
						// An existing pair is updated here; when none is stored, a new pair is
						// added below.
						if(serverManager.getServerUsernamePass() != null) {
							serverManager.changeServerUsernamePass(serverUsername, serverPassword);
							resServ = restartServer();
							System.out.println("resServ is " + resServ);

							if(resServ.equals("success")) {
								 return "success";
							} else {
								addActionMessage("Username and password has been changed , " +
										"but can't be restarted. Please start it again .");
								return "input";
							}
						} else {
							serverManager.addServerUsernamePass(serverUsername, serverPassword);
							resServ = restartServer();
							System.out.println("resServ is " + resServ);

							if(resServ.equals("success")) {
								 return "success";
							} else {
								addActionMessage("Username and password has been changed , " +
										"but server can't be restarted. Please start it again .");
								return "input";
							}
						}	
					}
				}
			}
		} catch (Exception e) {
			// Exceptions thrown by the manager calls are reported here. restartServer() handles
			// its own failures and reports them through its return value.
			try {
				String msgText = super.getUserFromSession().getUsername() + " has been connected from " + 
						super.getRequestAddress() + " host, "
						+ super.getRequestPort() + " port. He/she tried to get server username password.  ERROR MESSAGE : " + e;
				Logger.getLogger("ErrorLog").error(ViewUnknownsAction.class + " MESSAGE : " + msgText);

				User admin = userManager.getAdministrator();
				String[] emails = new String[2];
				emails[0] = admin.getEmail();
				emails[1] = admin.getManagerEmail();		    		
				String subject = "Error";
				userManager.sendEmailToUser(emails, msgText, subject);	

				return "error";
			} catch (Exception ex) {
				Logger.getLogger("ErrorLog").error(ViewUnknownsAction.class + " MESSAGE : " + ex);
				
				return "error";
			}	
		}
	}
	
	/**
	 * Runs the check command and waits 3 seconds for it. It then reads the first line of
	 * home-path/start-stop, and a missing file counts as "0". Only when that line is "1" does it
	 * stop, wait 6 seconds, start, check again and reread the file. When the first status is
	 * anything else it returns "success" without restarting.
	 */
	public String restartServer() {
		// The request comes from the Struts ActionContext, so this method works only inside an
		// action invocation.
		HttpServletRequest request = (HttpServletRequest) ActionContext.getContext().get(StrutsStatics.HTTP_REQUEST);

		Properties property = new Properties();
		// Builds a path such as <webapp>/WEB-INF/classes/resource, where the properties file is
		// expected.
		String realPath = request.getSession().getServletContext().getRealPath("WEB-INF") + 
				File.separator + "classes" + File.separator + "resource";
		try {
			// If the file can't be read, the method reports the error and returns "error", and
			// change() then shows its restart message.
			FileInputStream config = new FileInputStream(
					realPath + File.separator + "server-config.properties");
			property.load(config);
			config.close();
		} catch (IOException e) {
			try {
				String msgText = super.getUserFromSession().getUsername() + " has been connect from " + 
						super.getRequestAddress() + " host, "
						+ super.getRequestPort() + " port. He/she tried to load the server-config.properties file.  ERROR MESSAGE : " + e;
				Logger.getLogger("ErrorLog").error(StartStopServer.class + " MESSAGE : " + msgText);			
				
				User admin = userManager.getAdministrator();
				String[] emails = new String[2];
				emails[0] = admin.getEmail();
				emails[1] = admin.getManagerEmail();		    		
				String subject = "Error";
				userManager.sendEmailToUser(emails, msgText, subject);	
				
				return "error";
			} catch (Exception ex) {
				Logger.getLogger("ErrorLog").error(StartStopServer.class + " MESSAGE : " + ex);	
				
				return "error";
			}
		}
		
		Runtime rt = Runtime.getRuntime();
		Process child =  null;
		try {		
			// A missing "check" key makes trim() throw a NullPointerException. The outer catch
			// turns that into "error".
			String cmdCheck = property.getProperty("check").trim();
			rt.exec(cmdCheck);

			// The exec'd check process is not waited on; this fixed pause gives it time to write
			// the status file.
			Thread.sleep(3000);
			
			String path = property.getProperty("home-path") + File.separator + "start-stop";
			File fileObj = new File(path);
			String resultServer = "";
			if(!fileObj.exists()) {
				resultServer = "0";
			} else {
				FileInputStream obj = new FileInputStream(path);
				DataInputStream in = new DataInputStream(obj);
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				// An empty status file makes readLine() return null, so the trim() below throws
				// and the method returns "error".
				resultServer = br.readLine();
				in.close();	
			}

			if(resultServer.trim().equals("1")) {
				String cmdStop = property.getProperty("stop").trim();
				child = rt.exec(cmdStop);

				// A fixed 6-second gap between the stop and start commands.
				Thread.sleep(6000);
				String cmdStart = property.getProperty("start").trim();
				
				child = rt.exec(cmdStart);

				rt.exec(cmdCheck);

				Thread.sleep(3000);
				
				String newRes = "";
				if(!fileObj.exists()) {
					newRes = "0";
				} else {
					FileInputStream obj = new FileInputStream(path);
					DataInputStream in = new DataInputStream(obj);
					BufferedReader br = new BufferedReader(new InputStreamReader(in));
					newRes = br.readLine();
					in.close();	
				}
				// Any status other than "0" after the restart counts as success, including "1".
				if(!newRes.trim().equals("0")) {
					return "success";
				} else {
					return "input";
				}
			} else {
				return "success";
			}
		} catch (Exception e) {
			try {
				// child holds the last stop or start process launched; it is destroyed before the
				// failure is reported.
				if(child != null) {
					child.destroy();
				}
				
				String msgText = super.getUserFromSession().getUsername() + " has been connect to " + 
						super.getRequestAddress() + " host, "
						+ super.getRequestPort() + " port. He/she tried to start the server.  ERROR MESSAGE : " + e;
				Logger.getLogger("ErrorLog").error(StartStopServer.class + " MESSAGE : " + msgText);	
				
				User admin = userManager.getAdministrator();
				String[] emails = new String[2];
				emails[0] = admin.getEmail();
				emails[1] = admin.getManagerEmail();		    		
				String subject = "Error";
				userManager.sendEmailToUser(emails, msgText, subject);
			} catch (Exception ex) {
				Logger.getLogger("ErrorLog").error(StartStopServer.class + " MESSAGE : " + ex);
			}
			
			// Returns "error" whether or not the report was sent.
			return "error";
		} 
	}
	
	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}
	
	public void setServerManager(IServerManager serverManager) {
		this.serverManager = serverManager;
	}
	
	public ServerUsernamePass getServer() {
		return this.server;
	}
	
	public void setServerUsername(String serverUsername) {
		this.serverUsername = serverUsername;
	}
	
	public void setServerPassword(String serverPassword) {
		this.serverPassword = serverPassword;
	}
	
	public void setNetworkManager(INetworkManager networkManager) {
		this.networkManager = networkManager;
	}
}
