/*
 * Handles an admin upload of an upgrade binary for a model and version. Each check that fails adds
 * a session message and returns "input": the file must be present, the model must have no file for
 * this version yet, the name must end in "bin", and a type must be chosen. On success it builds a
 * localhost download URL with a unique code, measures the file, passes file and record to
 * fileManager.addUpgradeFile, and stores the model and code in the application scope. Runtime
 * failures are logged and emailed, and end in "error".
 */
package en.dlink.action.admin;

import com.opensymphony.xwork2.ActionContext;

import data.domains.UpgradeFile;
import data.domains.User;

import en.dlink.service.IFileManager;
import en.dlink.service.IUserManager;
import en.dlink.util.BaseAction;
import en.dlink.util.Initializer;

import java.io.File;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.apache.struts2.StrutsStatics;

import util.Util;

@SuppressWarnings("serial")
public class UploadFileAction extends BaseAction {

    private IUserManager userManager;
    private IFileManager fileManager;

    /**
     * Filled from request parameters; file and fileFileName follow the Struts upload convention of
     * the property name plus FileName.
     */
    private String upgradeType;
    private long model;
    private String version;
    // upgrade file
    private File file;
    private String fileFileName;
    private int fileFileSize;

    public String execute() {

        HttpServletRequest request = (HttpServletRequest) ActionContext
                .getContext().get(
                        StrutsStatics.HTTP_REQUEST);

        // A request without an uploaded file goes straight back to the form.
        if (file == null) {

            super.addMessageIntoSession("Please, upload the file");

            return "input";

        }

        try {

            // check, this version upgrade file is exists or not
            UpgradeFile existingFileForVersion = fileManager.getFileByVersion(model, version);

            if (existingFileForVersion == null) {

                // Takes the text after the last dot, so "fw.v2.bin" gives "bin". With no dot,
                // lastIndexOf is -1 and the whole name is compared, so a file named "bin" passes.
                // The comparison is case-sensitive, so "FW.BIN" is rejected.
                int index = fileFileName.lastIndexOf(".");
                String extention = fileFileName.substring(index + 1,
                        fileFileName.length());

                if (extention.equals("bin")) {

                    UpgradeFile upgradeFile = new UpgradeFile();

                    // The type is checked only after the extension has passed, so a missing type
                    // is reported only for .bin files.
                    if (Util.isStringEmpty(upgradeType)) {

                        super.addMessageIntoSession("Please , select the type!");

                        return "input";

                    }

                    upgradeFile.setType(upgradeType);

                    // unique download code
                    String uniqueCode = Util.generateUniqueCode();

                    String typeInUrl = upgradeType.replaceAll(" ", "_");
                    // full download path
                    String path = "http://localhost:8080"
                            + Initializer.contextPath + "/download" + "?modelId="
                            + model + "&version=" + version
                            + "&type=" + typeInUrl + "&uniqueCode=" + uniqueCode;

                    upgradeFile.setPath(path);

                    upgradeFile.setModelId(model);
                    upgradeFile.setVersion(version);
                    upgradeFile.setFileName(fileFileName);

                    // The size is found by reading the whole file into memory. On an IOException
                    // the stack trace is printed and the upload goes on without a size set.
                    try {
                        // file size
                        byte[] image = FileUtils.readFileToByteArray(file);
                        upgradeFile.setFileSize(image.length);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    // The record passes through unchecked; any runtime failure inside is handled
                    // by the catch below.
                    fileManager.addUpgradeFile(file, upgradeFile);

                    // put model and uniqueCode into the context
                    super.setSerialModelUniqueCodeIntoApplication(String.valueOf(model), uniqueCode);

                    super.addMessageIntoSession("The file has been uploaded successfully!");

                    return "success";

                } else {

                    super.addMessageIntoSession("File can be only .bin!");

                    return "input";

                }

            } else {

                super.addMessageIntoSession("For " + version + " you can upload only one file!");

                return "input";

            }

        } catch (RuntimeException e) {

            // Only RuntimeException is caught. After reporting succeeds, control falls through to
            // the final return "error".
            try {

                String msgText = super.getUserFromSession().getUsername()
                        + " has been connect from " + super.getRequestAddress()
                        + " host, " + super.getRequestPort()
                        + " port. He/she tried to upload file for " + model + " models. "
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

                return "error";
            }
        }

        return "error";

    }

    public void setUserManager(IUserManager userManager) {
        this.userManager = userManager;
    }

    public void setFileManager(IFileManager fileManager) {
        this.fileManager = fileManager;
    }

    public void setModel(long model) {
        this.model = model;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setUpgradeType(String upgradeType) {
        this.upgradeType = upgradeType;
    }

    public void setFileFileName(String fileFileName) {
        this.fileFileName = fileFileName;
    }

    public void setFileFileSize(int fileFileSize) {
        this.fileFileSize = fileFileSize;
    }
}
