/*
 * Quartz job, built on Spring's QuartzJobBean, that receives its two managers through the setters
 * and passes them to a new TaskManager thread each time it fires.
 */
package en.dlink.util;

import en.dlink.service.INetworkManager;
import en.dlink.service.IUserManager;

import org.apache.log4j.Logger;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.scheduling.quartz.QuartzJobBean;

public class SchedulerTask extends QuartzJobBean {

    private INetworkManager networkManager;
    private IUserManager userManager;

    @Override
    protected void executeInternal(
            JobExecutionContext jobExecutionContext)
            throws JobExecutionException {

        try {
            // toStart returns as soon as the thread begins, so this catch sees only failures in
            // creating or starting the thread. Errors in the work itself are caught inside
            // TaskManager.run.
            new TaskManager(networkManager, userManager).toStart();
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.getLogger(SchedulerTask.class).error(
                    "Failed to run TaskManager", ex);
        }
    }

    public void setNetworkManager(INetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    public void setUserManager(IUserManager userManager) {
        this.userManager = userManager;
    }

}
