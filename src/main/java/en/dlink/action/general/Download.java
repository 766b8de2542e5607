/*
 * Servlet that streams an upgrade file to a device as an attachment. The type parameter picks one
 * of two branches: a firmware image looked up by model id and version, or a vendor configuration
 * file looked up by serial number. Each branch serves the file only when the uniqueCode parameter
 * equals the servlet-context attribute stored under the model id or serial number, reads the whole
 * file into memory from the deployed file folder, writes it, and then marks the matching download
 * record completed. Lookup failures redirect to the internal server error page; other rejections
 * only print to standard output and send an empty response.
 */
package en.dlink.action.general;

import data.domains.UpgradeFile;

import en.dlink.service.IFileManager;
import en.dlink.util.ManagerProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;

/**
 * Servlet implementation class Download
 */
 
public class Download extends HttpServlet {
       
    /**
     * @see HttpServlet#HttpServlet()
     */
    public Download() {
        super();   
    }

	/**
	 * @see HttpServlet#service(HttpServletRequest request, HttpServletResponse response)
	 */
	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		System.out.println("-------------Download -------------");	
		String type = request.getParameter("type");
		if (type != null) {
			IFileManager fileManager = ManagerProvider.getFileManager();
			if (type.equals("1_Firmware_Upgrade_Image")) {	
				String modelId = request.getParameter("modelId");			
				String version = request.getParameter("version");
				FileInputStream fin = null;
				OutputStream out = null;
				UpgradeFile file = null;
				try {
					// A non-numeric or missing modelId throws here and ends in the error redirect.
					long mId = Long.parseLong(modelId);
					file = fileManager.getFileByVersionModelId(version, mId);
					if (file != null) {
						int status = fileManager.getDownloadStatusByFileId(file.getFileId());
						String uniqueCode = request.getParameter("uniqueCode");
						Object originalUniqueCode = request.getSession().getServletContext().getAttribute(modelId);
						// The firmware branch also requires download status 1 for the file; a
						// missing uniqueCode parameter throws and ends in the redirect, while a
						// mismatch leaves the response empty.
						if (uniqueCode.equals(originalUniqueCode)&& (status == 1)) {			
							response.setContentType("application/octet-stream");
				 			response.setContentLength((int) (file.getFileSize()));
				 			response.setHeader("Content-Disposition", "attachment; filename=\"" + file.getFileName() + "\"");
				 			String filePath = getServletContext().getRealPath("file");
				 			// For example, modelId 7 and file name fw.bin resolve to the real path
				 			// of file, then 7, then fw.bin.
				 			filePath = filePath + File.separator + file.getModelId() + File.separator + file.getFileName();
				 			// The buffer is sized from the stored file size, which also sets
				 			// Content-Length, so the file on disk must hold at least that many
				 			// bytes for readFully to fill it without throwing.
				 			byte[] fileSrc = new byte[(int) (file.getFileSize())];
								 		
				 			fin = new FileInputStream(filePath);
				 			IOUtils.readFully(fin, fileSrc);
				 			out = response.getOutputStream();
				 			out.write(fileSrc);
							
							String serial = request.getParameter("serial");	
							// The record lookup uses the type name with spaces, not the
							// underscored request value.
							data.domains.Download download = fileManager.getDownloadForUpgradeBySerialAndType(serial, "1 Firmware Upgrade Image");
							fileManager.setDownloadCompletedByDownloadId(download.getDownloadId());				
				 		}
					} else {
						throw new Exception("File not found");
					}					 			
				} catch (Exception e) {				
					response.sendRedirect(request.getContextPath() + "/pages/internalServerError.jsp");		
				} finally {
					if (fin != null) {
						fin.close();
					}
					if (out != null) {
						out.close();
					}
				}
			} else if (type.equals("3_Vendor_Configuration_File")) {
				String serialNumber = request.getParameter("serialNumber");				
				if (serialNumber != null) {
					FileInputStream fin = null;
					OutputStream out = null;
					try {
						UpgradeFile file = fileManager.getFileBySerialNumber(serialNumber);
						if (file != null) {							
							String uniqueCode = request.getParameter("uniqueCode");
							Object originalUniqueCode = request.getSession().getServletContext().getAttribute(serialNumber);
							// Unlike the firmware branch, a missing context attribute is checked
							// explicitly and download status is not consulted.
							if (originalUniqueCode != null) {
								if (uniqueCode.equals(originalUniqueCode)) {
									response.setContentType("application/octet-stream");
						 			response.setContentLength((int) (file.getFileSize()));
						 			response.setHeader("Content-Disposition", "attachment; filename=\"" + file.getFileName() + "\"");
						 			String filePath = getServletContext().getRealPath("file");
						 			// Configuration files sit in a folder named by the serial
						 			// number instead of the model id.
						 			filePath = filePath + File.separator + serialNumber + File.separator + file.getFileName();
						 			byte[] fileSrc = new byte[(int) (file.getFileSize())];								 		
						 			fin = new FileInputStream(filePath);
						 			IOUtils.readFully(fin, fileSrc);
						 			out = response.getOutputStream();
						 			out.write(fileSrc);
									
									fileManager.setDownloadCompletedBySerialNumber(serialNumber);
								} else {
									System.out.println("-------- Download url  has  wrong url");
								}
							} else {
								System.out.println("-------- Download url not having uniqueCode ");
							}
				 		} else {
				 			throw new Exception("File not found");
				 		}
					} catch (Exception e) {
						response.sendRedirect(request.getContextPath() + "/pages/internalServerError.jsp");
						e.printStackTrace();
					} finally {
						if (fin != null) {
							fin.close();
						}
						if (out != null) {
							out.close();
						}
					}
				} else {
					System.out.println("-------- Download url not having serial ");
				}
			}
		} else {
			System.out.println("-------- Download url not having type ");
		}
	}

}
