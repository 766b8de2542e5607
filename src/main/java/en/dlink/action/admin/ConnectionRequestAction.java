/*
 * Asks a managed device to open a connection by running an external command taken from
 * server-config.properties. The command gets the device's connection-request URL and username,
 * looked up by serial number, plus the password sent by the operator. The command's output is
 * turned into a short text message streamed back through getResult. Config and command failures
 * are logged and emailed to the administrator and manager. The body becomes "error", but the
 * method still returns SUCCESS unless reporting a config failure itself fails.
 */
package en.dlink.action.admin;

import com.opensymphony.xwork2.ActionContext;

import data.domains.User;

import en.dlink.service.IParamManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts2.StrutsStatics;

public class ConnectionRequestAction extends BaseAction{
    
    /**
     * Serial number of the target device; it keys both parameter lookups.
     */
    private String serial;
    /**
     * Connection-request password from the request, passed to the command as its last argument.
     */
    private String password;
    private IUserManager userManager;
    private IParamManager paramManager;
    /**
     * Stays "input" when the command output matches none of the recognised cases.
     */
    private InputStream result = new ByteArrayInputStream("input".getBytes());

 /*
  * this method for sending connection request
  * to which device operator wants
  */
    public String execute(){
        HttpServletRequest request = (HttpServletRequest) ActionContext.getContext().get(StrutsStatics.HTTP_REQUEST);
        Properties property = new Properties();
        // Path of the folder under the deployed WEB-INF that holds the config file.
        String realPath = request.getSession().getServletContext().getRealPath("WEB-INF") + File.separator + "classes" + File.separator + "resource";
        Runtime rt = Runtime.getRuntime();
        Process child =null;
        String url="";
        String username="";
        try{
            FileInputStream config = new FileInputStream(realPath +File.separator +"server-config.properties");
            property.load(config);
            config.close();
            // Both values are read from the stored parameters of the device with this serial, by
            // parameter name.
            url = paramManager.getSomeParameterValue(serial, "ConnectionRequestURL");
            username = paramManager.getSomeParameterValue(serial, "ConnectionRequestUsername");
            System.out.println("url= "+ url);
            System.out.println("username="+ username);
            try {
                // The configured command line is split on whitespace into separate arguments.
                String cmd =property.getProperty("connect_req").trim();
                // url, username and password are passed as single arguments each
                List<String> command = new ArrayList<String>();
                StringTokenizer tokens = new StringTokenizer(cmd);
                while (tokens.hasMoreTokens()) {
                    command.add(tokens.nextToken());
                }
                // Appending the three values as their own array elements keeps any spaces inside
                // them from splitting them. String.valueOf turns a null value into the text
                // "null".
                command.add(String.valueOf(url));
                command.add(String.valueOf(username));
                command.add(String.valueOf(password));
                // exec with an array runs the program directly, with no shell in between.
                child = rt.exec(command.toArray(new String[command.size()]));
                BufferedReader input = new BufferedReader(new InputStreamReader(child.getInputStream()));
                String line = "";
                String output="";
                
                // Any line on standard output is taken as a usage message. The reply becomes
                // "There are not enough params." and stderr is not read.
                if((line = input.readLine()) !=null)//check the input stream is there
                {
                    result = new ByteArrayInputStream("There are not enough params. ".getBytes());
                    
                }
                else
                {
                    BufferedReader error = new BufferedReader(new InputStreamReader(child.getErrorStream()));
                    String lineError =null;
                    // Scans all of stderr and keeps the last line that mentions "HTTP" or
                    // "Couldn't resolve host"; other lines are ignored.
                    while ((lineError = error.readLine())!=null) { //check the error stream and get the exact error or information
                            if(lineError.contains("HTTP"))
                        {
                            output = lineError;
                        }
                        else{
                            if(lineError.contains("Couldn't resolve host"))
                                output =lineError;
                        }
                    }
                     // The unresolved-host check comes first. For example, a kept line "HTTP/1.1
                     // 401 Unauthorized" gives the incorrect-password reply, and one containing
                     // "200 OK" gives the success reply.
                     if(output.contains("Couldn't resolve host"))//check for successfully connected or not
                        result = new ByteArrayInputStream("Couldn't resolve host .".getBytes());
                     else if(output.contains("200 OK"))
                        result = new ByteArrayInputStream("Connected successfully !".getBytes());
                     else if(output.contains("Unauthorized"))
                        result = new ByteArrayInputStream("Password is incorrect! Connection failed !".getBytes());
                }
                // The process is ended only after its output has been read.
                child.destroy();
            } catch(Exception e){
                    try{
                        // child is still null if exec itself threw, so it is destroyed only when
                        // it was actually started.
                        if (child != null) {
                            child.destroy();
                        }
                        String msgText = super.getUserFromSession().getUsername()+" has been connect to "+super.getRequestAddress()+" host, "+super.getRequestPort()+" port. He/she tried to execute auth file.  ERROR MESSAGE : "+e;
                        Logger.getLogger("ErrorLog").error(StartStopServer.class+" MESSAGE : "+msgText);
                        User admin = userManager.getAdministrator();
                        String email[] = new String[2];
                        email[0] = admin.getEmail();
                        email[1] = admin.getManagerEmail();
                        String subject="Error";
                        userManager.sendEmailToUser(email,msgText,subject);
                        // Sets "error" but does not return, so the method still ends with SUCCESS.
                        result = new ByteArrayInputStream("error".getBytes());
                    }catch (Exception ex) {
                        Logger.getLogger("ErrorLog").error(StartStopServer.class+" MESSAGE : "+ex);
                        result = new ByteArrayInputStream("error".getBytes());
                    }
                }
      
       
        }
        catch (IOException e) {
            try{
                String msgText = super.getUserFromSession().getUsername()+" has been connect from "+super.getRequestAddress()+" host, "+super.getRequestPort()+" port. He/she tried to load the server-config.properties file.  ERROR MESSAGE : "+e;
                Logger.getLogger("ErrorLog").error(StartStopServer.class+" MESSAGE : "+msgText);
                User admin = userManager.getAdministrator();
                String email[] = new String[2];
                email[0] = admin.getEmail();
                email[1] = admin.getManagerEmail();
                String subject="Error";
                userManager.sendEmailToUser(email,msgText,subject);               
                result = new ByteArrayInputStream("error".getBytes());
            }catch (Exception ex) {
                Logger.getLogger("ErrorLog").error(StartStopServer.class+" MESSAGE : "+ex);
                result = new ByteArrayInputStream("error".getBytes());
                // The only ERROR return: reached when loading the config fails and reporting that
                // failure fails too.
                return ERROR;
            }  
            }
        return SUCCESS;
    }
    
    public void setUserManager(IUserManager userManager) {
        this.userManager = userManager;
    }

    public void setParamManager(IParamManager paramManager) {
        this.paramManager = paramManager;
    }
    

    public InputStream getResult() {
        return result;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }
    

    public void setPassword(String password) {
        this.password = password;
    }
    
}
