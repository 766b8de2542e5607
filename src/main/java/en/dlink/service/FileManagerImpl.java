package en.dlink.service;

import data.dao.IFileDao;
import data.domains.Download;
import data.domains.UpgradeFile;

import en.dlink.util.Initializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;
import org.apache.commons.io.FileUtils;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = true)
public class FileManagerImpl implements IFileManager {

	private IFileDao fileDao;

	@Override
	public Download getDownloadForUpgradeBySerialAndType(String serialNumber, String type) {
		try {
			return fileDao.getDownloadForUpgradeBySerialAndType(serialNumber, type);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public Download getWaitingDownloadForUploadBySerialAndType(String serialNumber, String type) {
		try {
			return fileDao.getWaitingDownloadBySerialAndType(serialNumber, type);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Packs config/<serialNumber>/<folderName> again into the device's config.tar.gz and queues the
	 * given download once more with the new path.
	 */
	@Override
	@Transactional(readOnly = false)
	public void updateFile(long fileId, String filePath, String serialNumber, String folderName,
			Download download) {
		try {
			long size = packConfig(serialNumber, folderName);
			fileDao.updateFile(fileId, filePath);
			fileDao.setFileSize(fileId, (int) size);
			download.setUrl(filePath);
			download.setStatus(0);
			fileDao.updateDownload(download);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	@Transactional(readOnly = false)
	public void updateDownload(Download download) {
		try {
			fileDao.updateDownload(download);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Stores the uploaded image as file/<modelId>/<fileName>, where the Download servlet reads it.
	 */
	@Override
	@Transactional(readOnly = false)
	public long addUpgradeFile(File file, UpgradeFile upgradeFile) {
		try {
			File target = new File(Initializer.realPath, "file" + File.separator + upgradeFile.getModelId()
					+ File.separator + upgradeFile.getFileName());
			FileUtils.copyFile(file, target);
			return fileDao.addFile(upgradeFile);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Packs config/<serialNumber>/<folderName> into file/<serialNumber>/config.tar.gz, records the
	 * file and queues its download for the device.
	 */
	@Override
	@Transactional(readOnly = false)
	public long addUploadFile(String serialNumber, String folderName, UpgradeFile upgradeFile) {
		try {
			upgradeFile.setFileSize(packConfig(serialNumber, folderName));
			long fileId = fileDao.addFile(upgradeFile);
			Download download = new Download();
			download.setSerialNumber(serialNumber);
			download.setFileId(fileId);
			download.setUrl(upgradeFile.getPath());
			download.setStatus(0);
			download.setUpgradeDate(new java.util.Date());
			fileDao.addDownload(download);
			return fileId;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	@Transactional(readOnly = false)
	public long addDownload(Download download, String type) {
		try {
			return fileDao.addDownload(download);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public UpgradeFile getFileByVersion(long modelId, String version) {
		try {
			return fileDao.getFileByVersion(modelId, version);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public List<String> getVersionsByModel(long modelId) {
		try {
			return fileDao.getVersionsByModel(modelId);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public UpgradeFile getFileByVersionModelId(String version, long modelId) {
		try {
			return fileDao.getFileByVersionModelId(version, modelId);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public UpgradeFile getFileBySerialNumber(String serialNumber) {
		try {
			return fileDao.getFileBySerialNumber(serialNumber);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public int getUpgradeStatusForDeviceByType(String serialNumber, String type) {
		try {
			return fileDao.getUpgradeStatusForDeviceByType(serialNumber, type);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public int getDownloadStatusByFileId(long fileId) {
		try {
			return fileDao.getDownloadStatusByFileId(fileId);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	@Transactional(readOnly = false)
	public void setDownloadCompletedByFileId(long fileId) {
		try {
			fileDao.setDownloadCompletedByFileId(fileId);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	@Transactional(readOnly = false)
	public void setDownloadCompletedBySerialNumber(String serialNumber) {
		try {
			fileDao.setDownloadCompletedBySerialNumber(serialNumber);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	@Transactional(readOnly = false)
	public void setDownloadCompletedByDownloadId(long downloadId) {
		try {
			fileDao.setDownloadCompletedByDownloadId(downloadId);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Writes the files under config/<serialNumber>/<folderName> into file/<serialNumber>/config.tar.gz
	 * and returns the size of the archive.
	 */
	private long packConfig(String serialNumber, String folderName) throws IOException {
		File folder = new File(Initializer.realPath, "config" + File.separator + serialNumber
				+ File.separator + folderName);
		File archive = new File(Initializer.realPath, "file" + File.separator + serialNumber
				+ File.separator + "config.tar.gz");
		if (!folder.isDirectory()) {
			throw new IOException("No configuration folder " + folder);
		}
		archive.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(archive);
		TarArchiveOutputStream tar = new TarArchiveOutputStream(new GzipCompressorOutputStream(out));
		try {
			tar.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX);
			addToTar(tar, folder, "");
		} finally {
			tar.close();
		}
		return archive.length();
	}

	private void addToTar(TarArchiveOutputStream tar, File folder, String prefix) throws IOException {
		File[] children = folder.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			String name = prefix + child.getName();
			if (child.isDirectory()) {
				tar.putArchiveEntry(new TarArchiveEntry(child, name + "/"));
				tar.closeArchiveEntry();
				addToTar(tar, child, name + "/");
			} else {
				tar.putArchiveEntry(new TarArchiveEntry(child, name));
				FileUtils.copyFile(child, tar);
				tar.closeArchiveEntry();
			}
		}
	}

	public void setFileDao(IFileDao fileDao) {
		this.fileDao = fileDao;
	}
}
