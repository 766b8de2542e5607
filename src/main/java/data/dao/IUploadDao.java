/*
 * Contract for queuing an upload by serial and URL, finding pending uploads and marking them
 * completed.
 */
package data.dao;

import data.domains.Upload;

public interface IUploadDao {

	public long sendUpload(String serialNumber, String url);

	public long getNotUploaded(String serialNumber);

	public Upload getWaitingUpload(String serialNumber);
	
	public void setUploadCompleted(String serialNumber);
}
