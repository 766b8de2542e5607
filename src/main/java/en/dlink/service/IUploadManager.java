/*
 * Declares sending an upload by serial and URL, and tracking its completion.
 */
package en.dlink.service;

public interface IUploadManager {

	public long sendUpload(String serialNumber, String url);
	
	public long getNotUploaded (String serialNumber);
	
	public void setUploadCompleted (String serialNumber);
}
