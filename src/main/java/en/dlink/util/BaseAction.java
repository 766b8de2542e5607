/*
 * Base class for Struts actions. It wraps the session, application and request maps that Struts
 * injects through the three Aware setters, and reads and writes them by fixed string keys. Session
 * entries such as "user", "isChanged" and "actionMessage" belong to one visitor. Application
 * entries such as "changing", "serial", "param", "paramValue" and "proccess" are shared by every
 * user of the web application, so a write from one action is seen by all. The role checks read the
 * stored User, and the address methods query the current HTTP request or the host's network
 * interfaces.
 */
package en.dlink.util;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;

import data.domains.User;
import data.lcp.UserType;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.StrutsStatics;
import org.apache.struts2.interceptor.ApplicationAware;
import org.apache.struts2.interceptor.RequestAware;
import org.apache.struts2.interceptor.SessionAware;

import util.Util;

public class BaseAction extends ActionSupport implements ApplicationAware,
		SessionAware, RequestAware {

	/**
	 * These maps are null until Struts calls the matching setter, so every accessor below assumes
	 * the maps were injected before the action method runs.
	 */
	protected Map<String, Object> session;
	protected Map<String, Object> application;
	protected Map<String, Object> request;

	public void setApplication(Map<String, Object> applicationScope) {
		this.application = applicationScope;

	}

	public void setSession(Map<String, Object> sessionScope) {
		this.session = sessionScope;

	}

	/**
	 * Returns true only when a user is stored in the session and its type equals ADMINISTRATOR.
	 * With no logged-in user it returns false rather than failing.
	 */
	public boolean isAdmin() {
		User user = getUserFromSession();
		if (user != null && user.getUserType().equals(UserType.ADMINISTRATOR)) {
			return true;
		}
		return false;
	}

	public boolean isOperator() {
		User user = getUserFromSession();
		if (user != null && user.getUserType().equals(UserType.OPERATOR)) {
			return true;
		}
		return false;
	}

	public void setUserIntoSession(User user) {
		session.put("user", user);
	}

	public User getUserFromSession() {
		return (User) session.get("user");
	}

	/**
	 * Clears every session entry, not only "user", so the messages and flags stored below are
	 * dropped as well.
	 */
	public void invalidateSession() {
		session.clear();
	}

	public void setChangeResultIntoApplication(String result) {
		application.put("changing", result);
	}

	public String getChangeResultFromApplication() {
		return (String) application.get("changing");
	}

	public void setSerialIntoApplication(String serial) {
		application.put("serial", serial);
	}

	public String getSerialFromApplication() {
		return (String) application.get("serial");
	}

	public void setParamNameIntoApplication(String param) {
		application.put("param", param);
	}

	public String getParamNameFromApplication() {
		return (String) application.get("param");
	}

	public void setParamValueIntoApplication(String value) {
		application.put("paramValue", value);
	}

	public String getParamValueFromApplication() {
		return (String) application.get("paramValue");
	}

	public void setProcessIntoApplication(Process proccess) {
		application.put("proccess", proccess);
	}

	public Process getProccessFromApplication() {
		return (Process) application.get("proccess");
	}

	public void setChangingIntoSession(int isChanged) {
		session.put("isChanged", isChanged);
	}

	public String getChangingFromSession() {
		// the value is stored as an Integer, so convert instead of casting
		Object isChanged = session.get("isChanged");
		// A stored 1 comes back as "1", and a key that was never set gives null.
		return isChanged != null ? isChanged.toString() : null;
	}

	public void addMessageIntoSession(String msg) {
		session.put("actionMessage", msg);
	}

	public String getMessageFromSession() {
		return (String) session.get("actionMessage");
	}

	public void removeMessageFromSession(String msg) {
		session.remove("actionMessage");
	}

	public String getServerIp() {
		String globalIp = "";
		Enumeration e = null;
		Enumeration e2 = null;
		try {
			e = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException e1) {
			throw new RuntimeException("");
		}

		int j = 0;
		List<NetworkInterface> interfaces = new ArrayList<NetworkInterface>();
		
		NetworkInterface ni;
		while (e.hasMoreElements()) {
			ni = (NetworkInterface) e.nextElement();
			if(ni.getName().contains("eth")){
				interfaces.add(ni);
			}
		}
		
		// Interfaces that are down are skipped entirely. An up interface with only IPv6 addresses
		// falls through to the next one.
		for (j = 0; j < interfaces.size(); j++) {
			try {
				if (interfaces.get(j).isUp()) {
				e2 = interfaces.get(j).getInetAddresses();
				System.out.println("--------- " + j);
				System.out.println("interface name is : "
						+ interfaces.get(j).getName());
				System.out.println(" display name is "
						+ interfaces.get(j).getDisplayName());

				if (interfaces.get(j).isVirtual()) {
					System.out.println("is virtual ");
				}
				if (interfaces.get(j).isUp()) {
					System.out.println("is up ");
				}
				if (interfaces.get(j).isLoopback()) {
					System.out.println("is loopback ");
				}
				if (interfaces.get(j).isPointToPoint()) {
					System.out.println("is point ");
				}
				int i = 0;
				InetAddress ip;
				// the interface's IPv4 address is taken as the server address
				while (e2.hasMoreElements()) {
					i++;
					ip = (InetAddress) e2.nextElement();
					if (ip instanceof Inet4Address) {
						String ipAddress = ip.getHostAddress();
						if(!Util.isStringEmpty(ipAddress)){
						System.out.println(i + "-rd ---------IP address:    "
								+ ipAddress);
						return ipAddress;
						}
					}
				}
				System.out.println("------------- ");
				}
			} catch (SocketException e1) {
				throw new RuntimeException();
			}
		}
		return "127.0.0.1";

	}

	public String getRequestAddress() {
		HttpServletRequest request = (HttpServletRequest) ActionContext
				.getContext().get(StrutsStatics.HTTP_REQUEST);
		String clientAddr = request.getRemoteAddr();
		if (clientAddr.equals("0:0:0:0:0:0:0:1"))
			clientAddr = "127.0.0.1";
		System.out.println("----------client is " + clientAddr);
		System.out.println("server is "+getServerIp());
		return clientAddr;
	}

	public int getRequestPort() {
		HttpServletRequest request = (HttpServletRequest) ActionContext
				.getContext().get(StrutsStatics.HTTP_REQUEST);
		return request.getRemotePort();
	}

	public void setRequest(Map<String, Object> request) {
		this.request = request;

	}

	public void addMessageIntoRequest(String message) {
		request.put("message", message);
	}

	/**
	 * Throws NullPointerException when no message was put into the request, because toString is
	 * called on the looked-up value.
	 */
	public String getMessageFromRequest() {
		return request.get("message").toString();
	}

	public void setMessageForSendDB(int status) {
		session.put("messageForSendErrorsDB", status);

	}

	/**
	 * Unboxing a missing entry throws NullPointerException, so setMessageForSendDB must have run
	 * in this session first. getMessageForSendServer returns 0 in that case instead.
	 */
	public int getMessageForSendDB() {
		return (Integer) session.get("messageForSendErrorsDB");
	}

	public void setMessageForSendServer(int status) {
		session.put("messageForSendErrorsServer", status);

	}

	public int getMessageForSendServer() {
		return session.get("messageForSendErrorsServer") != null ? (Integer) session
				.get("messageForSendErrorsServer") : 0;
	}

	/**
	 * The caller's serial number or model id is itself the key, so it shares the application map
	 * with the fixed keys above such as "serial" and "param".
	 */
	public void setSerialModelUniqueCodeIntoApplication(
			String serialNumberOrModelId, String uniqueCode) {
		application.put(serialNumberOrModelId, uniqueCode);

	}

}
