/*
 * Contract for recording and looking up upgrade downloads and upgrade files. FileDaoImpl
 * implements it with one mapped SQL statement per method. Lookups that find nothing return null,
 * except getDownloadStatusByFileId, whose implementation throws in that case.
 */
package data.dao;

import data.domains.Download;
import data.domains.UpgradeFile;

import java.util.List;

public interface IFileDao {

	Download getDownloadForUpgradeBySerialAndType(String serialNumber,
			String type);

	Download getWaitingDownloadBySerialAndType(String serialNumber, String type);

	long addDownload(Download download);

	void updateDownload(Download download);

	void updateFile(long fileId, String path);

	public long addFile(UpgradeFile file);

	/**
	 * Argument order is modelId then version; getFileByVersionModelId below reverses it.
	 */
	UpgradeFile getFileByVersion(long modelId, String version);
	
	List<String> getVersionsByModel(long modelId);

	UpgradeFile getFileByVersionModelId(String version, long modelId);
	
	UpgradeFile getFileBySerialNumber(String serialNumber);
	
	int getUpgradeStatusForDeviceByType(String serial, String type);
	
	int getDownloadStatusByFileId(long fileId); 
	
	void setFileSize(long fileId, int fileSize);

	void setDownloadCompletedByFileId(long fileId);
	
	void setDownloadCompletedBySerialNumber(String serial);

	void setDownloadCompletedByDownloadId(long downloadId);
}
