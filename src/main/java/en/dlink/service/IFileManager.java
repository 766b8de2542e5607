/*
 * Declares the service contract for Download and UpgradeFile records: lookups by serial number and
 * type, by model and version or by file id, and the creation of files and downloads, each
 * returning a long. It also covers status reads returned as int and completion marks keyed by file
 * id, serial number or download id.
 */
package en.dlink.service;

import data.domains.Download;
import data.domains.UpgradeFile;

import java.io.File;
import java.util.List;

public interface IFileManager {

	public Download getDownloadForUpgradeBySerialAndType(
			String serialNumber, String type);

	public Download getWaitingDownloadForUploadBySerialAndType(
			String serialNumber, String type);

	public void updateFile(long fileId, String filePath, String serialNumber,
			String folderName, Download download);

	public void updateDownload(Download download);

	public long addUpgradeFile(File file, UpgradeFile upgradeFile);

	public long addUploadFile(String serialNumber, String folderName,
			UpgradeFile upgradeFile);

	public long addDownload (Download download, String type);
	
	public UpgradeFile getFileByVersion(long modelId, String version);

	public List<String> getVersionsByModel(long modelId);

	/**
	 * Takes the same inputs as getFileByVersion but in reverse order, so the arguments must match
	 * each signature.
	 */
	public UpgradeFile getFileByVersionModelId(String version, long modelId);
	
	public UpgradeFile getFileBySerialNumber(String serialNumber);

	public int getUpgradeStatusForDeviceByType(String serialNumber, String type);

	public int getDownloadStatusByFileId(long fileId);

	public void setDownloadCompletedByFileId(long fileId);

	public void setDownloadCompletedBySerialNumber(String serialNumber);
	
	public void setDownloadCompletedByDownloadId (long downloadId);
}
