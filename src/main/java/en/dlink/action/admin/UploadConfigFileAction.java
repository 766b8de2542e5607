/*
 * Registers a vendor configuration file download for the device given by serialNumber. If a
 * download for that serial and type is already waiting to be applied, nothing changes and result
 * stays "input". Otherwise it either creates a new UpgradeFile record or refreshes a waiting
 * download with a new URL and unique code. Either way it records the serial and code in the
 * application scope through BaseAction and sets result to "success". serialNumber and folderName
 * come from request setters; on failure the error is logged and emailed to the administrator, and
 * result becomes "error".
 */
package en.dlink.action.admin;

import com.opensymphony.xwork2.ActionContext;

import data.domains.Download;
import data.domains.UpgradeFile;
import data.domains.User;

import en.dlink.service.IFileManager;
import en.dlink.service.IModelManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;
import en.dlink.util.Initializer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts2.StrutsStatics;

import util.Util;

@SuppressWarnings("serial")
public class UploadConfigFileAction extends BaseAction {

    /**
     * The three managers are injected through their setters; userManager serves only error
     * reporting.
     */
    private IUserManager userManager;
    private IFileManager fileManager;
    private IModelManager modelManager;

    /**
     * Key for the lookups, a parameter in the download URL, and an argument to the file manager.
     */
    private String serialNumber;
    private String folderName;

    // response of web page
    private InputStream result = new ByteArrayInputStream("input".getBytes());

    public String execute() {

        HttpServletRequest request = (HttpServletRequest) ActionContext
                .getContext().get(
                        StrutsStatics.HTTP_REQUEST);

        // Used both as the lookup type and, with spaces replaced by underscores, as the type
        // parameter in the URL: "3_Vendor_Configuration_File".
        String type = "3 Vendor Configuration File";

        try {

            // does we have file, be applied by requested serial number for this type
            Download existingNotAppliedDownload = fileManager.getDownloadForUpgradeBySerialAndType(serialNumber, type);
            // When a download is already pending for this serial, the whole branch is skipped and
            // the method returns "success" with result still "input".
            if (existingNotAppliedDownload == null) {

                // does we have waiting file, which can be downloaded by requested serial number for this type
                Download waitingDownload = fileManager.getWaitingDownloadForUploadBySerialAndType(serialNumber, type);
                if (waitingDownload == null) {

                    // No waiting download exists, so a new file record is built.
                    UpgradeFile upgradeFile = new UpgradeFile();
                    upgradeFile.setType(type);

                    // unique download code
                    String uniqueCode = Util.generateUniqueCode();

                    // full download path
                    String path = "http://" + super.getServerIp() + ":8080"
                            + Initializer.contextPath + "/download" + "?serialNumber=" + serialNumber + "&type=" + type.replaceAll(" ", "_") +
                            "&uniqueCode=" + uniqueCode;
                    upgradeFile.setPath(path);

                    long model = modelManager.getModelIdBySerial(serialNumber);

                    upgradeFile.setModelId(model);
                    upgradeFile.setVersion("");
                    // The file name is fixed, the version is empty and the size is 0, because the
                    // record describes a file the device will supply later.
                    upgradeFile.setFileName("config.tar.gz");

                    upgradeFile.setFileSize(0);

                    // An id of 0 is taken as "not stored", so the code is registered only for a
                    // stored record. The success message is still shown in that case.
                    long fileId = fileManager.addUploadFile(serialNumber, folderName, upgradeFile);
                    if (fileId != 0) {
                        super.setSerialModelUniqueCodeIntoApplication(serialNumber, uniqueCode);
                    }


                } else {

                    // Keeps the existing file id so the waiting download is updated in place, not
                    // duplicated.
                    long fileId = waitingDownload.getFileId();

                    // unique download code
                    String uniqueCode = Util.generateUniqueCode();

                    // full download path
                    String path = "http://" + super.getServerIp() + ":8080"
                            + Initializer.contextPath + "/download" + "?serialNumber=" + serialNumber + "&type=" + type.replaceAll(" ", "_") +
                            "&uniqueCode=" + uniqueCode;

                    waitingDownload.setUpgradeDate(new Date());
                    fileManager.updateFile(fileId, path, serialNumber, folderName, waitingDownload);
                    // Here the code is registered unconditionally, replacing any code earlier set
                    // for this serial in the application scope.
                    super.setSerialModelUniqueCodeIntoApplication(serialNumber, uniqueCode);

                }

                // Reached from both the new-record and the waiting-download branches.
                super.addMessageIntoSession("The file has been uploaded successfully!");
                result = new ByteArrayInputStream("success".getBytes());

            }

            return "success";

        } catch (Exception e) {

            // If reporting also fails, only the logger records it, and "error" is returned either
            // way.
            try {

                String msgText = super.getUserFromSession().getUsername()
                        + " has been connect from " + super.getRequestAddress()
                        + " host, " + super.getRequestPort()
                        + " port. He/she tried to upload file for " + serialNumber + " device. "
                        + " ERROR MESSAGE : " + e;
                Logger.getLogger("ErrorLog").error(
                        FwUpgradeAction.class + " MESSAGE : " + msgText);

                // get administrator
                User admin = userManager.getAdministrator();

                String[] emails = new String[2];
                emails[0] = admin.getEmail();
                emails[1] = admin.getManagerEmail();

                String subject = "Error";

                userManager.sendEmailToUser(emails, msgText, subject);

            } catch (Exception ex) {

                Logger.getLogger("ErrorLog").error(
                        FwUpgradeAction.class + " MESSAGE : " + ex);

                // error
                result = new ByteArrayInputStream("error".getBytes());
                return "error";
            }

            // response
            result = new ByteArrayInputStream("error".getBytes());
            return "error";

        }

    }

    public void setUserManager(IUserManager userManager) {
        this.userManager = userManager;
    }

    public void setFileManager(IFileManager fileManager) {
        this.fileManager = fileManager;
    }

    public void setModelManager(IModelManager modelManager) {
        this.modelManager = modelManager;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    /**
     * Returns "input", "success" or "error", depending on which path execute took.
     */
    public InputStream getResult() {
        return result;
    }


}
