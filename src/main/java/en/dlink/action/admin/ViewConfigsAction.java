/*
 * Lets an admin browse, page through and save device configuration files kept under
 * Initializer.realPath + "config", one folder per serial number with snapshot subfolders inside
 * it. packagesList pages the snapshot folder names for a serial, execute builds ConfigFile entries
 * for one chosen folder, and saveNewConfigs writes edited contents into a new folder named after
 * the current time. The page index is stored zero-based; setPage and getPage convert from and to
 * the one-based numbers the view uses, and the link helpers derive a window of page links from it
 * and maxPage.
 */
package en.dlink.action.admin;

import data.domains.ConfigFile;

import en.dlink.service.IFileManager;
import en.dlink.util.BaseAction;
import en.dlink.util.Initializer;
import en.dlink.util.PagingParameters;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ViewConfigsAction extends BaseAction {

    /**
     * Number of page links shown in one navigation window; getLinkFirstNumber and
     * getLinkLastNumber group pages in blocks of this size.
     */
    private final int maxNumberLinksOnPage = PagingParameters.LINK_COUNT_FOR_NAVIGATION;
    private final int limit = PagingParameters.ELEMENT_COUNT_PER_PAGE_FOR_CONFIGS;
    /**
     * Parallel to configFiles: entry i holds the name configFiles[i] and its full path.
     */
    private ConfigFile[] configs;
    private List<String> files;
    private String folderName;
    private String[] configFiles;
    private String serialNumber;
    private String configPathText;
    /**
     * 1 when fileManager has a vendor configuration download record for this serial, 0 otherwise.
     */
    private int downloadStatus;
    private int countAllFoldersList;
    private int maxPage;
    /**
     * Zero-based page index; setPage stores the request value minus one.
     */
    private int page;
    private IFileManager fileManager;

    @Override
    public String execute() {
        // Both serialNumber and folderName come from request setters and are appended directly as
        // path segments.
        String path = Initializer.realPath + "config" + File.separator + this.serialNumber + File.separator + this.folderName;
        try {
            File configFolder = new File(path);
            if (configFolder.exists()) {
                File[] files = configFolder.listFiles();
                // listFiles returns null when the path is not a directory or cannot be read.
                if (files == null) {
                    return "no_config_file";
                }
                // Each child is walked recursively, so configs and configFiles end up describing
                // the last directory visited that contains a regular file.
                for (File f : files) {
                    openFolder(f);
                }
                System.out.println(configFolder.listFiles().length + " ============= " + this.configFiles.length);
                // The record type string must match the upgrade type used when the vendor
                // configuration download was stored.
                if (fileManager.getDownloadForUpgradeBySerialAndType(serialNumber, "3 Vendor Configuration File") == null) {
                    downloadStatus = 0;
                } else {
                    downloadStatus = 1;
                }
                return "success";
            } else {
                return "no_config_file";
            }
        } catch (Exception e) {
            return "error";
        }
    }

    /**
     * Descends through subdirectories until a regular file is found, then rebuilds configs and
     * configFiles from the whole listing of that file's parent directory, in list() order. Sibling
     * files repeat the same rebuild, and directories with no readable listing are skipped.
     */
    public void openFolder(File folder) {
        if (folder.isFile()) {
            configs = new ConfigFile[folder.getParentFile().list().length];
            configFiles = folder.getParentFile().list();
            for (int i = 0; i < configs.length; i++) {
                configs[i] = new ConfigFile();
                configs[i].setConfigName(configFiles[i]);
                configs[i].setConfigPath(folder.getParentFile().getPath() + File.separator + configFiles[i]);
            }
        } else {
            File[] children = folder.listFiles();
            if (children != null) {
                for (File child : children) {
                    openFolder(child);
                }
            }
        }
    }

    /**
     * Lists the entries directly under the serial's config folder, sorts them by name and keeps
     * only the current page's slice in files. It always returns "success"; files is left null when
     * the folder is missing or an exception occurs.
     */
    public String packagesList() {
        String path = Initializer.realPath + "config" + File.separator + serialNumber;
        try {
            File configFolder = new File(path);
            if (configFolder.exists()) {
                String[] filesList = configFolder.list();
                // Total count of all entries, not just those on the current page.
                countAllFoldersList = filesList.length;
                if (countAllFoldersList > 0) {
                    List<String> files1 = new ArrayList<String>();
                    for (String eachFile : filesList) {
                        files1.add(eachFile);
                    }
                    Collections.sort(files1);
                    int foldersCount = files1.size();
                    // Ceiling division: 23 folders with a limit of 10 give 2 + 1 = 3 pages.
                    maxPage = ((foldersCount) / this.limit)
                            + (((foldersCount) % this.limit) != 0 ? 1 : 0);
                    // Clamps page into [0, maxPage - 1]; maxPage is at least 1 here because the
                    // folder is not empty.
                    if (page < 0) {
                        page = 0;
                    }
                    if (page >= maxPage) {
                        page = maxPage - 1;
                    }
                    // With 23 folders, limit 10 and zero-based page 2, offset is 20 and the loop
                    // copies entries 20 to 22, so the last page is shorter.
                    int offset = page * this.limit;
                    files = new ArrayList<String>();
                    for (int i = offset; i < (offset + limit <= foldersCount ? offset + limit : foldersCount); i++) {
                        files.add(files1.get(i));
                    }
                }
            } else {
                files = null;
            }
        } catch (Exception e) {
            files = null;
        }
        return "success";
    }

    /**
     * configPathText carries entries separated by "#", each "path@content". Every path has each
     * occurrence of folderName replaced by a "dd_MM_yyyy HH_mm_ss" timestamp, so edits go into a
     * new snapshot folder next to the original. The method always returns "success".
     */
    public String saveNewConfigs() {
        String[] eachFilePath = configPathText.split("#");
        int size = eachFilePath.length;
        String[] fileContent = new String[size];
        String[] path = new String[size];
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd_MM_yyyy HH_mm_ss");
            Date date = new Date();
            String dateString = format.format(date);
            for (int i = 0; i < size; i++) {
                // The content is parts[1], the text between the first and second "@".
                String[] parts = eachFilePath[i].split("@");
                path[i] = parts[0];
                File pFile = new File(path[i]);
                String parent = pFile.getParent();
                parent = parent.replace(folderName, dateString);
                File fFolder = new File(parent);
                path[i] = path[i].replace(folderName, dateString);
                File file = new File(path[i]);
                // Entries whose target file or folder resolves outside the config base are skipped
                // without notice.
                if (!isInsideConfigFolder(fFolder) || !isInsideConfigFolder(file)) {
                    continue;
                }
                if (!fFolder.exists()) {
                    fFolder.mkdirs();
                }
                file.createNewFile();
                FileWriter out = new FileWriter(file);
                out.write(parts[1]);
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "success";
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The trailing separator
     * keeps a sibling such as "config2" from passing as inside "config".
     */
    private boolean isInsideConfigFolder(File file) throws IOException {
        String base = new File(Initializer.realPath + "config").getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * True when execute found no files, so the view can show an empty state.
     */
    public boolean isConfigsNull() {
        if (configFiles == null || configFiles.length == 0) {
            return true;
        }
        return false;
    }

    public boolean isFilesNull() {
        if (files == null || files.size() == 0) {
            return true;
        }
        return false;
    }

    public ConfigFile[] getConfigs() {
        return configs;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public List<String> getFiles() {
        return files;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setConfigPathText(String configPathText) {
        this.configPathText = configPathText;
    }

    public String getFolderName() {
        return this.folderName;
    }

    public int getDownloadStatus() {
        return this.downloadStatus;
    }

    public void setFileManager(IFileManager fileManager) {
        this.fileManager = fileManager;
    }

    public int getCountAllFoldersList() {
        return countAllFoldersList;
    }

    /**
     * Returns the one-based page number, undoing the shift made in setPage.
     */
    public int getPage() {
        return page + 1;
    }

    public int getMaxPage() {
        return maxPage;
    }

    /**
     * With zero-based page 12 and windows of 10 links: (12 / 10) * 10 + 1 = 11.
     */
    public int getLinkFirstNumber() {
        return (page / maxNumberLinksOnPage) * maxNumberLinksOnPage + 1;
    }

    public int getLinkLastNumber() {
        // Continuing the example, 11 - 1 + 10 = 20, capped at maxPage, so with 15 pages the window
        // ends at 15.
        int lastLinkNumber = getLinkFirstNumber() - 1 + maxNumberLinksOnPage;
        if (lastLinkNumber > maxPage) {
            lastLinkNumber = maxPage;
        }
        return lastLinkNumber;
    }

    /**
     * True on any page after the first, not only past the first link window.
     */
    public boolean hasPrevious() {
        return page > 0;
    }

    public boolean hasNext() {
        // True only when pages exist beyond the current link window: 20 + 1 <= maxPage requires at
        // least 21 pages.
        return getLinkLastNumber() + 1 <= maxPage;
    }

    public void setPage(int page) {
        this.page = page - 1;
    }
}
