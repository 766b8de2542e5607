/*
 * Reads a gzip-compressed tar archive, finds its first JSON entry, looks through that JSON for a
 * "mac" key and creates a directory under the config path named after that value. findJson copies
 * the JSON entry to a temporary file and passes it to parseToJson. parseToJson clears the "mac"
 * servlet context attribute and starts findMac, which recurses through nested objects and arrays
 * via checkingType, isArray and isObject and stores the first "mac" value it meets. parseToJson
 * then reads that attribute back, so the servlet context is the state these methods share, and it
 * must be cleared before each search. The remaining helpers extract archives and create or delete
 * folders.
 */
package servlet;

import en.dlink.util.Initializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.io.IOUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Servlet implementation class DownloadFromModem
 */
public class DownloadFromModem extends HttpServlet {

	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

	}

	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

		
	}

	protected void service(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		
		// Reads a fixed archive path, not the request body. findJson returns the config path with
		// a separator and the "mac" value ('_' for ':', nothing when the JSON has none) appended, or
		// the path unchanged if no JSON entry is reached.
		File macFolder = new File(findJson(new GZIPInputStream(new FileInputStream(new File("C:/Users/devuser/Desktop/config.tar.gz")))
				, Initializer.realPath + "config"));
		
		// mkdirs creates the config directory as well when it is missing, and its boolean result
		// is ignored, so a folder that already exists is not an error.
		macFolder.mkdirs();
		
		System.out.println("directory is " + macFolder);
		
	}

	/**
	 * Extracts each entry to untarDir plus the entry name, making folders for directory entries
	 * and copying file entries byte by byte. tin yields only the current entry's data until
	 * getNextTarEntry is called. A file entry with a json extension gets the parseToJson result
	 * appended to untarDir, so later entries land under the extended path, while the current one
	 * still goes to the path computed before. Any exception is printed and ends extraction.
	 */
	private void untar(InputStream in, String untarDir) {
		File jsonFile = null;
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

				if (!tarEntry.isDirectory()) {

					if (tarEntry.getName().regionMatches(true,
							tarEntry.getName().lastIndexOf(".") + 1, "json", 0, 4)) {

						untarDir = untarDir + parseToJson(new File(tarEntry.getName()));
						
					}
					

					FileOutputStream fout = new FileOutputStream(
							destPath);
					byte[] buffer = new byte[in.available()];
					int c;
					while ((c = tin.read()) != -1) {
						fout.write(c);
					}

					fout.close();
				} else

					destPath.mkdirs();

				tarEntry = tin.getNextTarEntry();

			}
			tin.close();

			System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++jsonFile " + jsonFile);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the first "mac" value in the JSON object stored in jsonFile, or an empty string when
	 * the file can't be opened or read or when no such key exists. The top-level JSON value must
	 * be an object for the cast.
	 */
	private String parseToJson(File jsonFile) {

		String macAddress = "";
		// Reading the json file into String
		InputStream is = null;

		try {
			is = new FileInputStream(jsonFile);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return macAddress;
		}
		String jsonTxt = null;
		try {
			jsonTxt = IOUtils.toString(is);
		} catch (IOException e1) {
			e1.printStackTrace();
			return macAddress;
		} finally {
			IOUtils.closeQuietly(is);
		}

		// Converting the json file String into JsonObject
		JSONParser parser = new JSONParser();
		try {
			JSONObject json = (JSONObject) parser.parse(jsonTxt);

			// The attribute is removed first because findMac stores a value only while the
			// attribute is null; otherwise a value left from an earlier file would be returned.
			getServletContext().removeAttribute("mac");
			findMac(json, "mac");
		
			

		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (getServletContext().getAttribute("mac") != null) {
			macAddress = getServletContext().getAttribute("mac").toString();
			
			

			System.out.println("mac is " + macAddress);
		}
		
		return macAddress;
	}

	/**
	 * Searches the JSON tree for the given key and stores the first found
	 * value as the "mac" servlet context attribute.
	 * 
	 * @param json
	 * @param key
	 */
	public void findMac(JSONObject json, String key) {

		// When the key is absent, each non-null value goes to checkingType, which recurses into
		// nested objects and arrays; scalar values stop there.
		if (!json.containsKey(key)) {
			Iterator vals = json.values().iterator();
			while (vals.hasNext()) {
				Object object = vals.next();

				if (object != null) {
					checkingType(object);
				}
			}
		} else if (getServletContext().getAttribute("mac") == null) {
			// The first match wins, since later matches find the attribute already set. The value
			// is read under "mac", whatever key was passed in.
			getServletContext().setAttribute("mac", json.get("mac").toString());
		}

	}
	
	/**
	 * Treats a value as an array when its string form starts with '[' and ends with ']', then
	 * sends each non-null element through checkingType. A false result lets checkingType try
	 * isObject instead.
	 */
	public boolean isArray(Object obj) {
		
		if(obj.toString().startsWith("[") && obj.toString().endsWith("]")) {
			JSONArray jsonArray = (JSONArray)obj;
			for (int i = 0; i < jsonArray.size(); i++) {
				Object obj1 = jsonArray.get(i);
			

				if (obj1 != null) {
					checkingType(obj1);
				}
			}
			return true;
		}
		
		return false;
	}
	
	public void checkingType(Object obj) {
		
		if(!isArray(obj)) {
			isObject(obj);
		}
		
	}
	
	/**
	 * Treats a value as an object when its string form is wrapped in braces and searches it with
	 * findMac. A value that prints with braces but is not a JSONObject raises ClassCastException,
	 * which is swallowed, and the method still returns true.
	 */
	public boolean isObject(Object obj) {
		
		if(obj.toString().startsWith("{") && obj.toString().endsWith("}")) {
			
			try {
				JSONObject jsObj = (JSONObject) obj;
				findMac(jsObj, "mac");
			} catch (ClassCastException e) {
			}

			return true;
		}
		
		return false;
		
	}

	
	/**
	 * Creates a folder named by macAddress next to folderForRename, then deletes the sibling
	 * "temperory" tree through rem. folderForRename itself is left as it is.
	 */
	public void renameFolder(String folderForRename, String macAddress) {

		File fromFile = new File(folderForRename);

		System.out.println("parent is " + fromFile.getParent());

		File toFile = new File(fromFile.getParent() + File.separator + macAddress);
		toFile.mkdir();
		

		
		File removeFile = new File(fromFile.getParent() + File.separator + "temperory");

		rem(removeFile);
	}

	/**
	 * Scans the tar stream for the first file entry with a json extension and appends its
	 * converted "mac" value to untarDir. Directory entries are only created as folders; file
	 * entries are never written under untarDir.
	 */
	public String findJson(InputStream in, String untarDir) {
		
		TarArchiveInputStream tin = new TarArchiveInputStream(in);
		TarArchiveEntry tarEntry = null;
		try {
			tarEntry = tin.getNextTarEntry();
			
			while (tarEntry != null) {
				// destPath is used only for directory entries, which are created inside a
				// "temperory" folder under untarDir.
				File destPath = new File(untarDir + File.separator + "temperory" + File.separatorChar
						+ tarEntry.getName());
				

				if (!tarEntry.isDirectory()) {

					// Compares the four characters after the last dot with "json", ignoring case;
					// a name without a dot is compared from its start, a shorter one does not match.
					if (tarEntry.getName().regionMatches(true,
							tarEntry.getName().lastIndexOf(".") + 1, "json", 0, 4)) {
						
						System.out.println("----------" + System.getProperty("java.io.tmpdir"));

						// The temp name ends in System.nanoTime. The file is deleted and created
						// again so the entry is copied into an empty file, and an IOException is
						// thrown if either step fails.
						final File temp = File.createTempFile("temp", Long.toString(System.nanoTime()));

						if (!(temp.delete())) {
							throw new IOException("Could not delete temp file: " + temp.getAbsolutePath());
						}

						if (!(temp.createNewFile())) {
							throw new IOException("Could not create temp directory: " + temp.getAbsolutePath());
						}

						FileOutputStream fout = new FileOutputStream(
								temp);
						int c;
						try {
							// tin.read returns only the current entry's bytes and then -1, so this
							// copies just the JSON entry.
							while ((c = tin.read()) != -1) {
								fout.write(c);
							}
							fout.flush();
						} finally {
							fout.close();
						}
						fout = null;
						
			            System.gc();
			            
						untarDir = untarDir + File.separator + parseToJson(temp).replace(':', '_') ;
						temp.delete();
						// Stops the scan after the first JSON entry; the rest of the archive is
						// not read.
						break;
						
					}
					
					// When the first file entry is not JSON, this loop checks the following
					// entries, directories included, for a json name. A match is handled the same
					// way, but its break ends only this inner loop, so the outer loop goes on to
					// the next entry.
					tarEntry = tin.getNextTarEntry();
					
					while (tarEntry != null) {
						destPath = new File(untarDir + File.separator + "temperory" + File.separatorChar
								+ tarEntry.getName());

						if (tarEntry.getName().regionMatches(true,
								tarEntry.getName().lastIndexOf(".") + 1, "json", 0, 4)) {

							final File temp = File.createTempFile("temp", Long.toString(System.nanoTime()));

							if (!(temp.delete())) {
								throw new IOException("Could not delete temp file: " + temp.getAbsolutePath());
							}

							if (!(temp.createNewFile())) {
								throw new IOException("Could not create temp directory: " + temp.getAbsolutePath());
							}

							FileOutputStream fout = new FileOutputStream(
									temp);
							int c;
							try {
								while ((c = tin.read()) != -1) {
									fout.write(c);
								}
								fout.flush();
							} finally {
								fout.close();
							}
							fout = null;
							
				            System.gc();
			            
							untarDir = untarDir + File.separator + parseToJson(temp).replace(':', '_') ;
							temp.delete();
							break;
						}

						tarEntry = tin.getNextTarEntry();
					}
				} else
					destPath.mkdirs();

				tarEntry = tin.getNextTarEntry();

			}
			tin.close();
 
			return untarDir;

		} catch (IOException e1) {
			// After an IOException, untarDir is returned with whatever had been appended before
			// the failure.
			e1.printStackTrace();
		} finally {
			IOUtils.closeQuietly(tin);
		}
		
		return untarDir;

	}
	
	public void rem(File removeFile) {
		
		// A directory only deletes once empty, so children are removed first and the delete is
		// retried; a file that can't be deleted is left.
		while(!removeFile.delete() && removeFile.isDirectory()) {
			if(removeFile.isDirectory()) {
			File[] files = removeFile.listFiles();
			for(File f : files) {
				rem(f);
			}
			}
		}
		
	}
	
	/**
	 * Renames fileOrDir to an entry named "jjjj" inside its own path and returns true whatever
	 * renameTo reports.
	 */
	public boolean recursiveDelete(File fileOrDir) {
	      File fileT = new File(fileOrDir.getAbsolutePath() + File.separatorChar + "jjjj");
	      fileOrDir.renameTo(fileT);
	      return true;
	   }

}
