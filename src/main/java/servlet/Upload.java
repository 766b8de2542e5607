/*
 * Receives a gzip-compressed tar archive in the request body for the device named by the
 * serialNumber parameter and extracts it into a new folder config/<serial>/<timestamp> under the
 * application's real path. service builds that path and rejects it unless it resolves inside the
 * config folder. It then gives the body to untar and marks the upload completed through the upload
 * manager. A failure in any step is logged to the ErrorLog logger and answered with HTTP 500.
 */
package servlet;

import en.dlink.service.IUploadManager;
import en.dlink.util.Initializer;
import en.dlink.util.ManagerProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.GZIPInputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * Servlet implementation class Upload
 */
public class Upload extends HttpServlet {
	@Override
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

	}

	@Override
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

	}

	/**
	 * Overriding service sends every HTTP method here, so the empty doGet and doPost are never
	 * reached through the usual dispatch.
	 */
	@Override
	protected void service(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

		try {

			String serial = request.getParameter("serialNumber");
			// A request without serialNumber extracts nothing, and nothing is written to the
			// response.
			if (serial != null) {
					// Uploads for the same serial in the same second share one directory.
					SimpleDateFormat format = new SimpleDateFormat(
							"dd_MM_yyyy HH_mm_ss");
					Date date = new Date();
					String dateString = format.format(date);

					// A serial such as "../x" resolves outside config, so the request returns
					// without reading the body.
					if (!isInsideConfigDir(Initializer.realPath + "config"
							+ File.separator + serial + File.separator
							+ dateString)) {
						return;
					}

					untar(
							new GZIPInputStream(request.getInputStream()),
							Initializer.realPath + "config" + File.separator
									+ serial + File.separator + dateString);

					File receivedConfig = new File(Initializer.realPath
							+ "config" + File.separator + serial
							+ File.separator + dateString);

					// list() is non-null for any directory, empty ones included, so an archive
					// with no entries still marks the upload completed.
					if (receivedConfig.exists() && receivedConfig.list()!= null) {
						
					IUploadManager uploadManager = ManagerProvider.getUploadManager();
						
					uploadManager.setUploadCompleted(serial);
					}

			}

		} catch (Exception ex) {
			// Any exception from the path check, untar or the manager ends up here.
			String msgText = "Device  "
					+ "sent the config file to  " + request.getLocalAddr()
					+ " address. " + " ERROR MESSAGE : " + ex;
			Logger.getLogger("ErrorLog").error(Upload.class + " MESSAGE : "
					+ msgText);
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);

		}

	}
	
	/**
	 * Compares canonical paths, so ".." segments and links are resolved first. Adding the
	 * separator rejects the config folder itself and siblings that share its prefix, such as
	 * "config2".
	 */
	private boolean isInsideConfigDir(String dir) throws IOException {
		String configPath = new File(Initializer.realPath + "config")
				.getCanonicalPath();
		return new File(dir).getCanonicalPath().startsWith(
				configPath + File.separator);
	}

	/**
	 * Writes each tar entry under untarDir. Every failure is logged and rethrown as
	 * RuntimeException, so service logs it again and sends HTTP 500. The finally block closes the
	 * request stream in every case.
	 */
	private void untar(InputStream in, String untarDir) {

		try {
			
			
			TarArchiveInputStream tin = new TarArchiveInputStream(in);
			TarArchiveEntry tarEntry = tin.getNextTarEntry();
			File destinationDir = new File(untarDir);

			if (!destinationDir.exists()) {
				destinationDir.mkdirs();

			}

			while (tarEntry != null) {
				File destPath = new File(untarDir + File.separatorChar
						+ tarEntry.getName());
				System.out.println("Processing "
						+ destPath.getAbsoluteFile());

				// entries whose path leaves the target directory are skipped
				if (!destPath.getCanonicalPath().startsWith(
						destinationDir.getCanonicalPath() + File.separator)) {
					// A root entry such as "./" resolves to the target folder itself and fails
					// this check as well, because the trailing separator is required.
					tarEntry = tin.getNextTarEntry();
					continue;
				}

				if (!tarEntry.isDirectory()) {

					// Creates the parent folders for files whose directory entry comes later or
					// does not appear in the archive.
					destPath.getParentFile().mkdirs();
					FileOutputStream fout = new FileOutputStream(
							destPath);
					int c;
					try {
						while ((c = tin.read()) != -1) {
							fout.write(c);
						}
					} finally {
						fout.close();
					}
				} else

					destPath.mkdirs();

				tarEntry = tin.getNextTarEntry();

			}
			tin.close();

		} catch (Exception e) {
			
			String msgText = "Server try to decompress the sent config file.  ERROR MESSAGE : "
				+ e;
			Logger.getLogger("ErrorLog").error(Upload.class + " MESSAGE : "
				+ msgText);
			throw new RuntimeException(e);
		} finally {
			IOUtils.closeQuietly(in);
		}

	}
}
