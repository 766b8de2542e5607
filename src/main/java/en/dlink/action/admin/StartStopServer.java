/*
 * Struts2 admin action whose start and stop methods run shell commands read from
 * server-config.properties under WEB-INF/classes/resource, wait three seconds, then read the first
 * line of a start-stop file under the configured home path to judge the server state. Each method
 * turns that state into a short word held in result, which getResult exposes to the view. The
 * Struts outcome carries little information: start returns "error" only when error reporting
 * itself fails. Failures are logged to the ErrorLog logger and emailed to the administrator, so
 * userManager must be injected through setUserManager before either method runs.
 */
package en.dlink.action.admin;

import com.opensymphony.xwork2.ActionContext;

import data.domains.User;

import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts2.StrutsStatics;

@SuppressWarnings("serial")
public class StartStopServer extends BaseAction {

    /**
     * Used only by the error paths, to fetch the administrator and send the failure email.
     */
    private IUserManager userManager;

    // response of web page
    private InputStream result = new ByteArrayInputStream("input".getBytes());

    /**
     * Starts the server and sets result to "does_not_started" when the status is 0 or the file is
     * missing, "success" when it is 1, and "error" for any other value or on an exception. It
     * returns "error" only if the config load fails and reporting that failure also fails.
     */
    @SuppressWarnings("resource")
    public String start() {

        // The request is needed only to reach the servlet context, which maps WEB-INF to a path on
        // disk.
        HttpServletRequest request = (HttpServletRequest) ActionContext
                .getContext().get(
                        StrutsStatics.HTTP_REQUEST);

        Properties property = new Properties();

        String realPath = request.getSession().getServletContext()
                .getRealPath("WEB-INF")
                + File.separator
                + "classes"
                + File.separator + "resource";

        try {
            FileInputStream config = new FileInputStream(realPath + File.separator
                    + "server-config.properties");
            property.load(config);
            config.close();
        } catch (IOException e) {
            // Reporting is wrapped in its own try because it reads the session user and calls the
            // user manager, and either can throw. If it does, the action gives up with "error". If
            // reporting succeeds, execution continues with empty properties; getProperty("start")
            // then yields null, trim throws, and the outer catch sets result to "error".
            try {
                String msgText = super.getUserFromSession().getUsername()
                        + " has been connect from " + super.getRequestAddress()
                        + " host, " + super.getRequestPort()
                        + " port. He/she tried to load the "
                        + "server-config.properties file. " + " ERROR MESSAGE : " + e;
                Logger.getLogger("ErrorLog").error(
                        StartStopServer.class + " MESSAGE : " + msgText);

                // get administrator
                User admin = userManager.getAdministrator();

                // Exactly two recipients: the administrator's own address and the administrator's
                // manager address.
                String[] emails = new String[2];
                emails[0] = admin.getEmail();
                emails[1] = admin.getManagerEmail();

                String subject = "Error";

                userManager.sendEmailToUser(emails, msgText, subject);

            } catch (Exception ex) {

                Logger.getLogger("ErrorLog").error(
                        StartStopServer.class + " MESSAGE : " + ex);
                return "error";
            }
        }

        Runtime rt = Runtime.getRuntime();
        // Declared outside the try so the catch block can destroy the started process if a later
        // step fails.
        Process child = null;
        try {

            // command for start the server
            String cmd = property.getProperty("start").trim();
            // exec returns as soon as the process is launched; nothing waits for it or reads its
            // output.
            child = rt.exec(cmd);

            // command for check the server
            String cmdCheck = property.getProperty("check").trim();
            rt.exec(cmdCheck);

            // Fixed 3000 ms pause before the status file is read, because nothing waits on the
            // launched processes. An InterruptedException here falls into the generic catch and
            // produces "error".
            Thread.sleep(3000);

            // file path
            String path = property.getProperty("home-path") + File.separator
                    + "start-stop";

            // With home-path /opt/srv on a Unix host, this is /opt/srv/start-stop. A missing
            // home-path key makes the prefix the text "null".
            File fileObj = new File(path);

            String resultServer = "";

            // A missing status file is treated like a file containing 0.
            if (!fileObj.exists()) {
                // does_not_started
                resultServer = "0";
            } else {

                FileInputStream obj = new FileInputStream(path);
                DataInputStream in = new DataInputStream(obj);
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        in));

                // read the result statement from file
                resultServer = br.readLine();
                // Closing the outer DataInputStream also closes the FileInputStream under it. If
                // the file is empty, readLine returned null and the trim below throws, which ends
                // in result "error".
                in.close();
            }

            // The value is trimmed before matching, so a line " 1 " counts as 1 and gives
            // "success".
            if (resultServer.trim().equals("0")) {
                // does_not_started
                result = new ByteArrayInputStream("does_not_started".getBytes());

            } else if (resultServer.trim().equals("1")) {
                // started
                result = new ByteArrayInputStream("success".getBytes());

            }

            else {
                // error
                result = new ByteArrayInputStream("error".getBytes());

            }

        } catch (Exception e) {

            try {

                // Kills the start process if it was launched before the failure.
                if (child != null) {
                    child.destroy();
                }

                String msgText = super.getUserFromSession().getUsername()
                        + " has been connect to " + super.getRequestAddress()
                        + " host, " + super.getRequestPort()
                        + " port. He/she tried to start the server. "
                        + " ERROR MESSAGE : " + e;
                Logger.getLogger("ErrorLog").error(
                        StartStopServer.class + " MESSAGE : " + msgText);

                // get administrator
                User admin = userManager.getAdministrator();

                String[] emails = new String[2];
                emails[0] = admin.getEmail();
                emails[1] = admin.getManagerEmail();

                String subject = "Error";

                userManager.sendEmailToUser(emails, msgText, subject);

                // error
                result = new ByteArrayInputStream("error".getBytes());

            } catch (Exception ex) {

                Logger.getLogger("ErrorLog").error(
                        StartStopServer.class + " MESSAGE : " + ex);

                // error
                result = new ByteArrayInputStream("error".getBytes());
            }

        }

        // Reached after every handled failure as well, so the view always gets rendered and reads
        // the real outcome from result.
        return "success";

    }

    /**
     * Same flow as start with the status meaning reversed: 0 or a missing file gives "success", 1
     * gives "does_not_stopped", and anything else gives "error". Unlike start, the stop process is
     * not kept or destroyed, and a failure while reporting an error returns "error".
     */
    @SuppressWarnings("resource")
    public String stop() {

        HttpServletRequest request = (HttpServletRequest) ActionContext
                .getContext().get(
                        StrutsStatics.HTTP_REQUEST);

        Properties property = new Properties();

        String realPath = request.getSession().getServletContext()
                .getRealPath("WEB-INF")
                + File.separator
                + "classes"
                + File.separator + "resource";

        try {
            FileInputStream config = new FileInputStream(realPath + File.separator
                    + "server-config.properties");
            property.load(config);
            config.close();
        } catch (IOException e) {
            try {
                String msgText = super.getUserFromSession().getUsername()
                        + " has been connect from " + super.getRequestAddress()
                        + " host, " + super.getRequestPort()
                        + " port. He/she tried to load the "
                        + "server-config.properties file. " + " ERROR MESSAGE : " + e;
                Logger.getLogger("ErrorLog").error(
                        StartStopServer.class + " MESSAGE : " + msgText);

                // get administrator
                User admin = userManager.getAdministrator();

                String[] emails = new String[2];
                emails[0] = admin.getEmail();
                emails[1] = admin.getManagerEmail();

                String subject = "Error";

                userManager.sendEmailToUser(emails, msgText, subject);

            } catch (Exception ex) {

                Logger.getLogger("ErrorLog").error(
                        StartStopServer.class + " MESSAGE : " + ex);
                return "error";
            }
        }

        Runtime rt = Runtime.getRuntime();
        try {

            // command for stop the server
            String cmd = property.getProperty("stop").trim();
            // The handle to the stop process is discarded, so the catch below has nothing to
            // destroy.
            rt.exec(cmd);

            // command for check the server
            String cmdCheck = property.getProperty("check").trim();
            rt.exec(cmdCheck);

            Thread.sleep(3000);

            // file path
            String path = property.getProperty("home-path") + File.separator
                    + "start-stop";

            File fileObj = new File(path);

            String resultServer = "";

            if (!fileObj.exists()) {
                // does_not_started
                resultServer = "0";
            } else {

                FileInputStream obj = new FileInputStream(path);
                DataInputStream in = new DataInputStream(obj);
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        in));

                // read the result statement from file
                resultServer = br.readLine();
                in.close();
            }

            // Here 0 means the server is down, which is the desired result of a stop.
            if (resultServer.trim().equals("0")) {

                // success
                result = new ByteArrayInputStream("success".getBytes());

            } else if (resultServer.trim().equals("1")) {
                // does_not_stopped
                result = new ByteArrayInputStream(
                        "does_not_stopped".getBytes());
            }

            else {
                // error
                result = new ByteArrayInputStream("error".getBytes());
            }

        } catch (Exception e) {

            try {

                String msgText = super.getUserFromSession().getUsername()
                        + " has been connect from " + super.getRequestAddress()
                        + " host, " + super.getRequestPort()
                        + " port. He/she tried to stop the server. " + " ERROR MESSAGE : " + e;
                Logger.getLogger("ErrorLog").error(
                        StartStopServer.class + " MESSAGE : " + msgText);

                // get administrator
                User admin = userManager.getAdministrator();

                String[] emails = new String[2];
                emails[0] = admin.getEmail();
                emails[1] = admin.getManagerEmail();

                String subject = "Error";

                userManager.sendEmailToUser(emails, msgText, subject);

                // error
                result = new ByteArrayInputStream("error".getBytes());

            } catch (Exception ex) {

                Logger.getLogger("ErrorLog").error(
                        StartStopServer.class + " MESSAGE : " + ex);

                // Unlike start, a failure while reporting ends the action with "error" and leaves
                // result unchanged.
                return "error";
            }
        }

        return "success";
    }


    /**
     * Returns the stream set by the last start or stop call, or "input" if neither assigned one.
     */
    public InputStream getResult() {
        return result;
    }

    public void setUserManager(IUserManager userManager) {
        this.userManager = userManager;
    }
}
