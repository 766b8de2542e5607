/*
 * Wraps IUploadDao to record an upload request for a serial number and URL, query getNotUploaded
 * for a serial, and mark that serial's upload completed. The two writing methods open writable
 * transactions, and every DAO exception is rethrown as a RuntimeException.
 */
package en.dlink.service;

import data.dao.IUploadDao;

import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly=true)
public class UploadManagerImpl implements IUploadManager {

	private IUploadDao uploadDao;
	
	public void setUploadDao(IUploadDao uploadDao) {
		this.uploadDao = uploadDao;
	}

	@Override
	@Transactional(readOnly=false)
	public long sendUpload(String serialNumber, String url) {
		try {
			return uploadDao.sendUpload(serialNumber, url);
		} 
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public long getNotUploaded(String serialNumber) {
		try {
			return uploadDao.getNotUploaded(serialNumber);	
		} 
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	@Transactional(readOnly=false)
	public void setUploadCompleted(String serialNumber) {
		try {
			uploadDao.setUploadCompleted(serialNumber);
		} 
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		
	}

}
