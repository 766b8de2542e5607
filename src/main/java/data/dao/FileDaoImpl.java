/*
 * Reads and writes upgrade downloads and upgrade files through an iBATIS SqlMapClient. Each method
 * packs its arguments into one parameter, either a HashMap whose keys are the names the mapped
 * statement reads or a bare value, then runs one statement from the "files" namespace and casts
 * the result. The client is injected through setSqlMapClient, which has to run before any other
 * method. Every exception raised inside a call comes back out wrapped in a RuntimeException, so
 * callers never handle SQLException directly.
 */
package data.dao;

import com.ibatis.sqlmap.client.SqlMapClient;

import data.domains.Download;
import data.domains.UpgradeFile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileDaoImpl implements IFileDao {
	/**
	 * Shared by every method and null until setSqlMapClient runs. A call made before then fails
	 * inside its try block, so it surfaces as a RuntimeException wrapping a NullPointerException.
	 */
	private SqlMapClient sqlMapClient;

	public void setSqlMapClient(SqlMapClient sqlMapClient) {
		this.sqlMapClient = sqlMapClient;
	}

	public Download getDownloadForUpgradeBySerialAndType(String serialNumber,
			String type) {
		// Stays null when the statement matches no row, and that null is returned to the caller
		// unchanged.
		Download download = null;
		// The keys "serialNumber" and "type" have to match the property names the mapped statement
		// uses. Renaming one here is not caught at compile time.
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("serialNumber", serialNumber);
		parameters.put("type", type);
		try {
			download = (Download) sqlMapClient.queryForObject(
					"files.getDownloadForUpgradeBySerial", parameters);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		return download;
	}

	/**
	 * Takes the same two parameters as the upgrade lookup above but runs a different statement, so
	 * for one serial and type the two methods can return different downloads, or null.
	 */
	public Download getWaitingDownloadBySerialAndType(String serialNumber,
			String type) {
		Download download = null;
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("serialNumber", serialNumber);
		parameters.put("type", type);
		try {
			download = (Download) sqlMapClient.queryForObject(
					"files.getWaitingDownloadBySerial", parameters);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		return download;
	}

	/**
	 * The value the insert statement returns as its key is cast to Long and unboxed into id. If
	 * the mapping returns no key, the unboxing throws, and the caller sees a RuntimeException.
	 */
	public long addDownload(Download download) {
		long id = 0;
		try {
			id = (Long) sqlMapClient.insert("files.addDownload", download);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return id;
	}

	public void updateDownload(Download download) {
		try {
			sqlMapClient.update("files.updateDownload", download);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Updates the path of the file row identified by fileId. The long fileId is stored in the map
	 * as a boxed Long.
	 */
	public void updateFile(long fileId, String path) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("fileId", fileId);
		parameters.put("path", path);
		try {
			sqlMapClient.update("files.updateFile", parameters);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

    /**
     * Same key handling as addDownload: the insert's returned key is unboxed, so a null key ends
     * in a RuntimeException.
     */
    public long addFile(UpgradeFile file) {
        long id = 0;
        try {
            id = (Long) sqlMapClient.insert("files.addFile", file);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return id;
    }

    /**
     * Takes modelId first and version second, while getFileByVersionModelId takes them in the
     * opposite order and runs a different statement with the same map keys.
     */
    public UpgradeFile getFileByVersion(long modelId, String version) {
        UpgradeFile upgradeFile = null;
        try {
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("modelId", modelId);
            parameters.put("version", version);
            upgradeFile = (UpgradeFile) sqlMapClient.queryForObject("files.getFileByVersion", parameters);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return  upgradeFile;
    }
    
    /**
     * Passes the bare modelId as the statement parameter and returns the list of version strings
     * exactly as the client produces it.
     */
    public List<String> getVersionsByModel(long modelId) {
        List<String> list = null;
        try {
            list = sqlMapClient.queryForList("files.getVersionsByFoeModel", modelId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    public UpgradeFile getFileByVersionModelId(String version, long modelId) {
        UpgradeFile upgradeFile = null;
        try {
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("version", version);
            parameters.put("modelId", modelId);
            upgradeFile = (UpgradeFile) sqlMapClient.queryForObject("files.getFileByVersionModelId", parameters);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return  upgradeFile;
    }

    /**
     * The serial number is the whole parameter, so the mapped statement reads it as a simple value
     * rather than a named property.
     */
    public UpgradeFile getFileBySerialNumber(String serialNumber) {
        UpgradeFile upgradeFile = null;
        try {
            upgradeFile = (UpgradeFile) sqlMapClient.queryForObject("files.getFileBySerialNumber", serialNumber);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return  upgradeFile;
    }
    
    /**
     * Here the map key is "serial", not "serialNumber" as in the download lookups, and it must
     * match what this statement reads.
     */
    public int getUpgradeStatusForDeviceByType(String serial, String type) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("serial", serial);
        parameters.put("type", type);
        int status = 0;
        try {
            Object object = sqlMapClient.queryForObject("files.getUpgradeStatusForDeviceByType", parameters);
            // When no row matches, the status is 0. As a result, 0 means both "no record" and a
            // stored status of 0.
            if (null == object) {
                status = 0;
            } else {
            	status = (Integer) object;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return  status;
    }

    /**
     * There is no null check here, unlike in getUpgradeStatusForDeviceByType. When no row matches,
     * unboxing null throws a NullPointerException, which the catch wraps, so the caller gets a
     * RuntimeException instead of 0.
     */
    public int getDownloadStatusByFileId(long fileId) {
        int status = 0;
        try {
        	status = (Integer) sqlMapClient.queryForObject("files.getDownloadStatusByFileId", fileId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return  status;
    }
    
    /**
     * The size is an int and is boxed to Integer in the map, so a file of 2 GiB or more cannot be
     * passed.
     */
    public void setFileSize(long fileId, int fileSize) {
    	Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("fileId", fileId);
		parameters.put("fileSize", fileSize);
		try {
			sqlMapClient.update("files.updateFileSize", parameters);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    }

	/**
	 * Marks downloads complete by file id. The count of affected rows returned by update is
	 * discarded, so matching nothing is not reported.
	 */
	public void setDownloadCompletedByFileId(long fileId) {
		try {
			sqlMapClient.update("files.updateDownloadStatusByFileId", fileId);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
    /**
     * Same as the file-id variant, but selects the rows by serial number through a separate
     * statement.
     */
    public void setDownloadCompletedBySerialNumber(String serial) {
		try {
			sqlMapClient.update("files.updateDownloadStatusBySerial", serial);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
    
	/**
	 * The third completion path, selecting by download id. Like the other two, it ignores how many
	 * rows changed.
	 */
	public void setDownloadCompletedByDownloadId(long downloadId) {
		try {
			sqlMapClient.update("files.updateDownloadStatusByDownloadId", downloadId);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
}
