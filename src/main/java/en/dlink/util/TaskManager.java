/*
 * Thread that deletes users who were never activated, started once for each scheduler firing.
 */
package en.dlink.util;

import en.dlink.service.INetworkManager;
import en.dlink.service.IUserManager;

import org.apache.log4j.Logger;

public class TaskManager extends Thread {

    private INetworkManager networkManager;
    private IUserManager userManager;

    public TaskManager(INetworkManager networkManager, IUserManager userManager) {
        this.networkManager = networkManager;
        this.userManager = userManager;
    }

    /**
     * A Thread can be started only once, so a second call on the same instance throws
     * IllegalThreadStateException.
     */
    public void toStart() {
        this.start();
    }

    @Override
    public void run() {
        try {
            // Failures are logged to the "ErrorLog" logger and not rethrown, so the thread simply
            // ends.
            userManager.deleteNotActivatedUsers();
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.getLogger("ErrorLog").error(TaskManager.class + " MESSAGE : " + ex);
        }
    }

}
