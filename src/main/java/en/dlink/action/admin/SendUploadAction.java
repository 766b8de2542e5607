/*
 * Asks the device with a given serial number to upload to this server. execute first loads
 * server-config.properties from WEB-INF/classes/resource under the web application's real path. It
 * then runs the command stored under serverIp, reads the command's output as the host name and
 * builds the upload URL from it. The URL goes to the upload manager only when the manager reports
 * no pending uploads for the serial. The outcome is returned as text from getResult, and the
 * action returns SUCCESS except when reporting an unreadable config itself fails.
 */
package en.dlink.action.admin;

import com.opensymphony.xwork2.ActionContext;

import data.domains.User;

import en.dlink.service.INetworkManager;
import en.dlink.service.IUploadManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;
import en.dlink.util.Initializer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts2.StrutsStatics;

public class SendUploadAction extends BaseAction 
{		
	private String serial;
	private InputStream result= new ByteArrayInputStream("input".getBytes());
	private IUploadManager uploadManager;	
	private IUserManager userManager;
	private INetworkManager networkManager;
	
	
	public String execute() 
	{			
		// The request is fetched from the Struts ActionContext because the config path depends on
		// the servlet context's real path.
		HttpServletRequest request = (HttpServletRequest) ActionContext.getContext().get(StrutsStatics.HTTP_REQUEST);		
		Properties property = new Properties();	
		String realPath= request.getSession().getServletContext().getRealPath("WEB-INF")+File.separator+
		"classes"+File.separator+"resource";
		try 
		{
			FileInputStream config = new FileInputStream(realPath+File.separator+"server-config.properties");
			property.load(config);
			config.close();
		}
		catch(IOException e)
		{
			// When the config cannot be read, the error is logged and mailed but execution
			// continues with empty properties. getProperty("serverIp") then returns null, and trim
			// throws a NullPointerException that the RuntimeException catch below turns into an
			// "error" result.
			try
			{
				String msgText = super.getUserFromSession().getUsername() +  " has been connect from " +
					super.getRequestAddress() + " host, " +  super.getRequestPort() +
					" port. He/she tried to load the server-config.properties file. " +
					" ERROR MESSAGE : " + e;
				Logger.getLogger("ErrorLog").error(StartStopServer.class + " MESSAGE : " + msgText);			
				User admin = userManager.getAdministrator();
				String []emails = new String[2];
				emails[0] = admin.getEmail();
				emails[1] = admin.getManagerEmail();
				String subject = "Error";
				userManager.sendEmailToUser(emails,msgText,subject);
			}catch (Exception ex) {
				Logger.getLogger("ErrorLog").error(StartStopServer.class + " MESSAGE : " + ex);
				return ERROR;
			}	
		}
		
		Runtime rt = Runtime.getRuntime();
		Process child = null;
		int c;	
		String ipadd = "";		
				
		try
		{
			// serverIp holds a command line that is run; its standard output, trimmed, becomes the
			// host part of the URL.
			String cmd = property.getProperty("serverIp").trim();
			try {				
				child = rt.exec(cmd);
				InputStream in = child.getInputStream();				
				while ((c = in.read()) != -1) {					
					ipadd+= (char) c;					
				}				
				in.close();				
				child.destroy();
			} catch (IOException e) {
				e.printStackTrace();								
				// Wrapping the IOException lets the single RuntimeException catch below report it
				// together with other runtime failures.
				throw new RuntimeException(e);
			}				
			// When uploads are still pending for this serial, nothing is sent, and result stays
			// "input" while SUCCESS is returned.
			if(uploadManager.getNotUploaded(serial) == 0)
			{	
				String url = "http://"+ipadd.trim()+":8080"+Initializer.contextPath+"/upload?serialNumber="+serial;										
				uploadManager.sendUpload(serial,url);
				result= new ByteArrayInputStream("success".getBytes());
			}
		}
		catch(RuntimeException e)
		{		
		try
		{
			String msgText = super.getUserFromSession().getUsername() + " has been connected to " +
				super.getRequestAddress() + " host, " +  super.getRequestPort() +
				" port. He/she try to send reboot command to  " + serial +" device. " +
				" ERROR MESSAGE : " + e;
			Logger.getLogger("ErrorLog").error(SendUploadAction.class + " MESSAGE : " + msgText);
			User admin = userManager.getAdministrator();				
			String []emails = new String[2];
			emails[0] = admin.getEmail();			
			emails[1] = admin.getManagerEmail();
			String subject = "Error";
			userManager.sendEmailToUser(emails,msgText,subject);
			}catch (Exception ex) 
			{
				Logger.getLogger("ErrorLog").error(SendUploadAction.class + " MESSAGE : " + ex);
				result= new ByteArrayInputStream("error".getBytes());
			}	
			// Whether or not the mail was sent, the result ends as "error".
			result= new ByteArrayInputStream("error".getBytes());			
		}
		return SUCCESS;
		
	}


	public void setSerial(String serial) 
	{
		this.serial = serial;
	}


	public void setUploadManager(IUploadManager uploadManager) 
	{
		this.uploadManager = uploadManager;
	}


	public void setUserManager(IUserManager userManager) 
	{
		this.userManager = userManager;
	}


	public void setNetworkManager(INetworkManager networkManager) 
	{
		this.networkManager = networkManager;
	}


	public InputStream getResult() {
		return result;
	}

}
