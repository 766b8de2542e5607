/*
 * Health check for an admin page. execute tests a JDBC connection using settings from
 * database-config.properties, then runs the server check command from server-config.properties and
 * reads the server state from a start-stop file. checkServer repeats only the server part. Both
 * config files are looked up under WEB-INF/classes/resource in the deployed web app. Each check
 * has its own flag kept in BaseAction so that failure reports go out once: a success resets the
 * flag to 0, and the first failure logs, emails the administrator and manager, and sets it to 1.
 */
package en.dlink.action.admin;

import com.opensymphony.xwork2.ActionContext;

import data.domains.User;

import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts2.StrutsStatics;

public class CheckDbAction extends BaseAction {

    private IUserManager userManager;
    /**
     * Set by execute to "working", "error" or "login" and read by the page through getResultDB.
     */
    private String resultDB;
    /**
     * First line of the start-stop file, or "0" when the file is missing or a server-check failure
     * was reported.
     */
    private String resultServer;

    /*
     *this method is for checking of the database
     *connection. Then it checks whether the server
     *is running or not running.
     */
    public String execute() {

        // The raw servlet request is needed to find the real path of the deployed WEB-INF folder.
        HttpServletRequest request = (HttpServletRequest) ActionContext.getContext().get(StrutsStatics.HTTP_REQUEST);
        Connection conn = null;
        // One Properties object is shared: the server config is later loaded into it on top of the
        // database settings, so keys from both files coexist.
        Properties pro = new Properties();
        String realPath = "";
        // Without a session user nothing is checked, and resultDB becomes "login" with a SUCCESS
        // result.
        if (super.getUserFromSession() != null)// only for an operator who is logged in
        {
            try { // check for the database connection
                realPath = request.getSession().getServletContext().getRealPath("WEB-INF") + File.separator + "classes" + File.separator + "resource";
                FileInputStream dbConfig = new FileInputStream(realPath + File.separator + "database-config.properties");
                pro.load(dbConfig);
                dbConfig.close();
                String url = pro.getProperty("db-url");
                String driver = pro.getProperty("db-driver");
                String userName = pro.getProperty("db-username");
                String password = pro.getProperty("db-password");
                // Loads and instantiates the driver class named in the config so DriverManager can
                // find it before the connection is opened.
                Class.forName(driver).newInstance();

                // Opening and closing a connection is the whole test; no query is run.
                conn = DriverManager.getConnection(url, userName, password);
                resultDB = "working";
                conn.close();
                // A success re-arms the notification, so the next failure is reported again.
                super.setMessageForSendDB(0);
            } catch (Exception e) {
                //write the exception for the operator and send to the administrator by email
                if (super.getMessageForSendDB() == 0) {
                    // A failure is reported only while the flag is 0. Once the flag is 1, further
                    // failures are neither logged, emailed nor written to resultDB until a success
                    // resets it.
                    try {
                        String msgText = super.getUserFromSession().getUsername() + " has been connected from " + super.getRequestAddress() + " host, " + super.getRequestPort() + " port. He/she tried to check the database connection. "
                                + " ERROR MESSAGE : " + e;

                        Logger.getLogger("ErrorLog").error(CheckDbAction.class + " MESSAGE : " + msgText);

                        // Recipients are the administrator's address and the manager address on
                        // the same user record.
                        User admin = userManager.getAdministrator();
                        String email[] = new String[2];
                        email[0] = admin.getEmail();
                        email[1] = admin.getManagerEmail();
                        String subject = "Error";
                        userManager.sendEmailToUser(email, msgText, subject);
                        resultDB = "error";
                        super.setMessageForSendDB(1); // don't send the message again
                    } catch (Exception ex) {
                        // Even when the email cannot be sent, the flag goes to 1, so later runs do
                        // not try again.
                        Logger.getLogger("ErrorLog").error(CheckDbAction.class + " MESSAGE : " + ex);
                        resultDB = "error";
                        super.setMessageForSendDB(1);
                    }
                }
            }
            try {// run the server check command and read the server state from the start-stop file under home path
                // The server check runs whatever the database check returned.
                FileInputStream config = new FileInputStream(realPath + File.separator + "server-config.properties");
                pro.load(config);
                config.close();
                // trim removes whitespace around the configured command. rt.exec then splits it on
                // whitespace into a program and its arguments.
                String cmd = pro.getProperty("check").trim();
                Runtime rt = Runtime.getRuntime();
                Process check = rt.exec(cmd);
                // waitFor blocks until the check command exits, so the start-stop file is read
                // only afterwards; destroy then releases the finished process.
                check.waitFor();
                check.destroy();

                String path = pro.getProperty("home-path") + File.separator + "start-stop";
                File fileObj = new File(path);
                // A missing start-stop file is read as state "0".
                if (!fileObj.exists()) {
                    resultServer = "0";
                } else {
                    FileInputStream obj = new FileInputStream(path);
                    DataInputStream in = new DataInputStream(obj);
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    // Only the first line is taken, and an empty file gives null.
                    resultServer = br.readLine();
                    in.close();
                }
                System.out.println("resultServer=" + resultServer);
                super.setMessageForSendServer(0);
            } catch (IOException | InterruptedException e) {

                // Same once-only reporting as the database check, but it uses its own server flag.
                if (super.getMessageForSendServer() == 0) { //send an email to administrator and write to the logger
                    try {
                        String msgText = super.getUserFromSession().getUsername() + " has been connect from " + super.getRequestAddress() + " host, " + super.getRequestPort() + " port. He/she tried to load the server-config.properties file.  ERROR MESSAGE : " + e;
                        Logger.getLogger("ErrorLog").error(StartStopServer.class + " MESSAGE : " + msgText);
                        User admin = userManager.getAdministrator();
                        String email[] = new String[2];
                        email[0] = admin.getEmail();
                        email[1] = admin.getManagerEmail();
                        String subject = "Error";
                        userManager.sendEmailToUser(email, msgText, subject);
                        resultServer = "0";
                        super.setMessageForSendServer(1);                        
                    } catch (Exception ex) {
                        resultServer = "0";
                        Logger.getLogger("ErrorLog").error(CheckDbAction.class + " MESSAGE : " + ex);
                        super.setMessageForSendServer(1);
                        // Within execute, this is the only ERROR return. A reported failure, a
                        // suppressed one and a login redirect all end in SUCCESS.
                        return ERROR;
                    }
                }
            }

        } else {
            resultDB = "login";
        }
        return SUCCESS;
    }

    /*for the checking server.It runs the check command
     * and reads whether the server is running from the
     * start-stop file under home path
     */
    public String checkServer() {
        HttpServletRequest request = (HttpServletRequest) ActionContext.getContext().get(StrutsStatics.HTTP_REQUEST);
        String realPath = "";
        Properties pro = new Properties();
        // Same steps as the server part of execute, but with a fresh Properties object that holds
        // only the server config.
        try {
            realPath = request.getSession().getServletContext().getRealPath("WEB-INF") + File.separator + "classes" + File.separator + "resource";
            FileInputStream config = new FileInputStream(realPath + File.separator + "server-config.properties");
            pro.load(config);
            config.close();
            String cmd = pro.getProperty("check").trim();
            Runtime rt = Runtime.getRuntime();
            Process check = rt.exec(cmd);
            check.waitFor();
            check.destroy();

            String path = pro.getProperty("home-path") + File.separator + "start-stop";
            File fileObj = new File(path);
            if (!fileObj.exists()) {
                resultServer = "0";
            } else {
                FileInputStream obj = new FileInputStream(path);
                DataInputStream in = new DataInputStream(obj);
                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                resultServer = br.readLine();
                in.close();
                // In this method the state is printed only when the file exists.
                System.out.println("resultServer=" + resultServer);
            }
            super.setMessageForSendServer(0);
        } catch (IOException | InterruptedException e) {

            // Failures are reported only while the server flag is 0, and the same flag is shared
            // with execute.
            if (super.getMessageForSendServer() == 0) {
                try {
                    String msgText = super.getUserFromSession().getUsername() + " has been connect from " + super.getRequestAddress() + " host, " + super.getRequestPort() + " port. He/she tried to load the server-config.properties file.  ERROR MESSAGE : " + e;
                    Logger.getLogger("ErrorLog").error(StartStopServer.class + " MESSAGE : " + msgText);
                    User admin = userManager.getAdministrator();
                    String email[] = new String[2];
                    email[0] = admin.getEmail();
                    email[1] = admin.getManagerEmail();
                    String subject = "Error";
                    userManager.sendEmailToUser(email, msgText, subject);
                    resultServer = "0";
                    super.setMessageForSendServer(1);                    
                } catch (Exception ex) {
                    resultServer = "0";
                    Logger.getLogger("ErrorLog").error(CheckDbAction.class + " MESSAGE : " + ex);
                    super.setMessageForSendServer(1);
                    // ERROR is returned only when reporting the failure itself fails; otherwise
                    // the method ends with SUCCESS.
                    return ERROR;
                }
            }
        }
        return SUCCESS;
    }

    public String getResultDB() {
        return resultDB;
    }

    public void setUserManager(IUserManager userManager) {
        this.userManager = userManager;
    }

    public String getResultServer() {
        return resultServer;
    }
}
