/*
 * Exercises the configuration-archive flow end to end: asking a device to upload, receiving its
 * tar.gz and unpacking it into one new folder under config/<serial>, browsing and editing saved
 * packages, and queuing a package back to the device, which then fetches it as a tar.gz. The two
 * static helpers build and read gzip-compressed tar archives in memory, so tests can feed the
 * Upload and DownloadFromModem servlets directly and inspect the files written under WEBAPP. The
 * database, servletContext and logged-in session from AcsTestCase are shared by every action in a
 * test, so the order of perform calls matters.
 */
package en.dlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import data.domains.ConfigFile;

import en.dlink.util.BaseAction;
import en.dlink.util.Initializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.RandomStringUtils;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;

import servlet.DownloadFromModem;
import servlet.Upload;

public class ConfigsTest extends AcsTestCase {

	/**
	 * Takes alternating name/content pairs, e.g. ("etc/", "", "etc/network.conf", "ip=...") gives
	 * an empty entry named like a directory, then one file entry. An odd number of arguments
	 * throws ArrayIndexOutOfBoundsException at i + 1. The size is set before putArchiveEntry
	 * because the tar header carries it, and the stream rejects writing more bytes than that
	 * header declares.
	 */
	private static byte[] tarGz(String... namesAndContents) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		TarArchiveOutputStream tar = new TarArchiveOutputStream(new GzipCompressorOutputStream(bytes));
		for (int i = 0; i < namesAndContents.length; i += 2) {
			byte[] content = namesAndContents[i + 1].getBytes(StandardCharsets.UTF_8);
			TarArchiveEntry entry = new TarArchiveEntry(namesAndContents[i]);
			entry.setSize(content.length);
			tar.putArchiveEntry(entry);
			tar.write(content);
			tar.closeArchiveEntry();
		}
		// Closing writes the tar end-of-archive records and the gzip trailer into bytes; calling
		// toByteArray before this would return a truncated archive.
		tar.close();
		return bytes.toByteArray();
	}

	/**
	 * Maps each non-directory entry name to its UTF-8 text. IOUtils.toString on the tar stream
	 * stops at the end of the current entry, so each call reads only that entry; a duplicate name
	 * keeps the later content.
	 */
	private static Map<String, String> untarGz(byte[] archive) throws Exception {
		Map<String, String> files = new HashMap<String, String>();
		TarArchiveInputStream tar = new TarArchiveInputStream(new GzipCompressorInputStream(new ByteArrayInputStream(archive)));
		for (TarArchiveEntry entry = tar.getNextTarEntry(); entry != null; entry = tar.getNextTarEntry()) {
			if (!entry.isDirectory()) {
				files.put(entry.getName(), IOUtils.toString(tar, "UTF-8"));
			}
		}
		tar.close();
		return files;
	}

	/** The device posts its configuration to the Upload servlet. */
	private void deviceUploads(String serial, byte[] archive) throws Exception {
		// A fresh servlet is initialised against the shared mock context for each call, so no
		// servlet state carries from one upload to the next.
		Upload servlet = new Upload();
		servlet.init(new MockServletConfig(servletContext));
		MockHttpServletRequest post = new MockHttpServletRequest(servletContext, "POST", "/upload");
		post.addParameter("serialNumber", serial);
		// The archive travels as the raw request body, while the serial is the only parameter.
		post.setContent(archive);
		servlet.service(post, new MockHttpServletResponse());
	}

	private File configs(String serial) {
		return new File(WEBAPP, "config/" + serial);
	}

	/**
	 * The file name may contain slashes, e.g. "etc/network.conf" creates an etc subfolder inside
	 * the package folder; FileUtils creates missing parent directories.
	 */
	private void packageOf(String serial, String folder, String file, String content) throws Exception {
		FileUtils.writeStringToFile(new File(configs(serial), folder + "/" + file), content, "UTF-8");
	}

	@Test
	public void uploadIsRequestedOnce() throws Exception {
		loginAs("admin", "admin");
		// While the first request is still pending, repeating it returns "input", so exactly one
		// row with status 0 remains.
		assertEquals("success", perform("/sendUpload.action", "serial", "SN1"));
		assertEquals("input", perform("/sendUpload.action", "serial", "SN1"));
		assertEquals("1", query("SELECT COUNT(*) FROM uploads WHERE status = 0"));
		String url = query("SELECT url FROM uploads");
		assertTrue(url, url.matches("http://\\d+\\.\\d+\\.\\d+\\.\\d+:8080/upload\\?serialNumber=SN1"));
	}

	@Test
	public void uploadedArchiveIsUnpackedInsideItsFolder() throws Exception {
		// A pending row for SN1 is seeded first; after a complete upload its status reads 1.
		insert("INSERT INTO uploads (serial_number, url, status) VALUES ('SN1', 'url', 0)");
		// The archive mixes a directory entry, nested files and an entry whose name climbs three
		// levels with "..", and the asserts check that this entry is written neither into config
		// nor into WEBAPP.
		deviceUploads("SN1", tarGz("etc/", "", "etc/network.conf", "ip=192.168.0.1", "../../../escaped.txt", "x",
				"wifi/ssid.conf", "home"));
		String[] folders = configs("SN1").list();
		assertEquals(1, folders.length);
		assertEquals("ip=192.168.0.1", FileUtils.readFileToString(
				new File(configs("SN1"), folders[0] + "/etc/network.conf"), "UTF-8"));
		assertTrue(new File(configs("SN1"), folders[0] + "/wifi/ssid.conf").isFile());
		assertFalse(new File(WEBAPP, "config/escaped.txt").exists());
		assertFalse(new File(WEBAPP, "escaped.txt").exists());
		assertEquals("1", query("SELECT status FROM uploads"));

		insert("INSERT INTO uploads (serial_number, url, status) VALUES ('SN2', 'url', 0)");
		// Random seeded with 1 gives the same 20000 alphanumeric characters every run, enough data
		// that halving the archive cuts inside the file entry and leaves the gzip stream without
		// its end.
		byte[] archive = tarGz("etc/", "", "etc/big.conf", RandomStringUtils.random(20000, 0, 0, true, true, null, new Random(1)));
		deviceUploads("SN2", Arrays.copyOf(archive, archive.length / 2));
		// The truncated upload must leave the SN2 request pending at status 0.
		assertEquals("0", query("SELECT status FROM uploads WHERE serial_number = 'SN2'"));
	}

	@Test
	public void packagesArePagedViewedAndSavedAsNewOnes() throws Exception {
		// i runs from 10 to 22, creating 13 folders. The asserts fit twelve per page in ascending
		// name order: page 2 holds one folder, the one ending in 22, and maxPage is 2.
		for (int i = 10; i < 23; i++) {
			packageOf("SN1", "01_01_2026 10_00_" + i, "network.conf", "ip=" + i);
		}
		loginAs("admin", "admin");
		perform("/packagesList.action", "serialNumber", "SN1", "page", "2");
		assertEquals(2, value("maxPage"));
		assertEquals("01_01_2026 10_00_22", ((List<?>) value("files")).get(0));

		perform("/viewConfigs.action", "serialNumber", "SN1", "folderName", "01_01_2026 10_00_10");
		assertEquals("/pages/admin/configs.jsp", view());
		ConfigFile[] files = (ConfigFile[]) value("configs");
		assertEquals("network.conf", files[0].getConfigName());
		assertEquals(0, value("downloadStatus"));
		perform("/viewConfigs.action", "serialNumber", "SN1", "folderName", "missing");
		assertEquals("/pages/admin/noConfig.jsp", view());

		String outside = Initializer.realPath + "evil.conf";
		// configPathText holds path@content entries joined by '#'; the second entry points outside
		// the package tree, and the save must still produce one new folder (14 in all) without
		// creating that outside file.
		perform("/saveNewConfigs.action", "serialNumber", "SN1", "folderName", "01_01_2026 10_00_10",
				"configPathText", files[0].getConfigPath() + "@ip=10.0.0.1#" + outside + "@x");
		assertEquals(14, configs("SN1").list().length);
		assertFalse(new File(outside).exists());
		perform("/packagesList.action", "serialNumber", "SN1", "page", "2");
		assertEquals(2, ((List<?>) value("files")).size());
	}

	@Test
	public void packageIsPushedAndFetchedByTheDevice() throws Exception {
		// The device row is seeded so a push for SN1 can be queued.
		insert("INSERT INTO devices (serial_number, model_id, network_id) VALUES ('SN1', 1, 1)");
		packageOf("SN1", "edited", "etc/network.conf", "ip=10.0.0.1");
		loginAs("admin", "admin");
		assertEquals("success", perform("/uploadConfigFile.action", "serialNumber", "SN1", "folderName", "edited"));
		String url = query("SELECT url FROM downloads");
		assertTrue(url, url.startsWith("http://" + new BaseAction().getServerIp() + ":8080/download?"));
		assertEquals("0", query("SELECT status FROM downloads"));
		// A second push while the first is pending returns "input", and the package view then
		// reports downloadStatus 1.
		assertEquals("input", perform("/uploadConfigFile.action", "serialNumber", "SN1", "folderName", "edited"));
		perform("/viewConfigs.action", "serialNumber", "SN1", "folderName", "edited");
		assertEquals(1, value("downloadStatus"));

		// A changed uniqueCode gets an empty response; the real URL returns the archive and moves
		// the row to status 2.
		assertEquals(0, download(url.replace("uniqueCode=", "uniqueCode=x")).getContentLength());
		MockHttpServletResponse fetched = download(url);
		assertEquals("ip=10.0.0.1", untarGz(fetched.getContentAsByteArray()).get("etc/network.conf"));
		assertEquals("2", query("SELECT status FROM downloads"));

		// Editing the package and pushing again queues a new pending download with a different URL
		// while files still holds one row; the old URL now returns nothing.
		packageOf("SN1", "edited", "etc/network.conf", "ip=10.0.0.2");
		assertEquals("success", perform("/uploadConfigFile.action", "serialNumber", "SN1", "folderName", "edited"));
		assertEquals("1", query("SELECT COUNT(*) FROM downloads WHERE status = 0"));
		assertEquals("1", query("SELECT COUNT(*) FROM files"));
		String again = query("SELECT url FROM downloads");
		assertFalse(again.equals(url));
		assertEquals(0, download(url).getContentLength());
		assertEquals("ip=10.0.0.2", untarGz(download(again).getContentAsByteArray()).get("etc/network.conf"));
	}

	/** The modem's archive at the path DownloadFromModem reads, then the servlet called. */
	private void modemSends(DownloadFromModem servlet, String... namesAndContents) throws Exception {
		FileUtils.writeByteArrayToFile(new File("C:/Users/devuser/Desktop/config.tar.gz"), tarGz(namesAndContents));
		// The request carries no parameters; all input reaches the servlet through the written
		// file.
		servlet.service(new MockHttpServletRequest(servletContext), new MockHttpServletResponse());
	}

	@Test
	public void downloadFromModemMakesTheFolderOfItsMac() throws Exception {
		try {
			DownloadFromModem servlet = new DownloadFromModem();
			servlet.init(new MockServletConfig(servletContext));
			// The MAC is found both nested under "lan" and at the top level, even when other
			// entries precede device.json, and its colons become underscores in the folder name.
			modemSends(servlet, "device.json", "{\"lan\": {\"mac\": \"00:11:22:33:44:55\"}}");
			assertTrue(new File(WEBAPP, "config/00_11_22_33_44_55").isDirectory());
			modemSends(servlet, "device.json", "{\"mac\": \"66:77:88:99:AA:BB\"}");
			assertTrue(new File(WEBAPP, "config/66_77_88_99_AA_BB").isDirectory());
			modemSends(servlet, "network.conf", "ip=1", "device.json", "{\"mac\": \"01:02:03:04:05:06\"}");
			assertTrue(new File(WEBAPP, "config/01_02_03_04_05_06").isDirectory());
			modemSends(servlet, "notes.txt", "hi", "device.json", "{\"mac\": \"0A:0B:0C:0D:0E:0F\"}");
			assertTrue(new File(WEBAPP, "config/0A_0B_0C_0D_0E_0F").isDirectory());
			// A device.json without a MAC creates no folder, so five calls leave four folders.
			modemSends(servlet, "device.json", "{\"lan\": {\"ip\": \"192.168.0.1\"}}");
			assertEquals(4, new File(WEBAPP, "config").list().length);
		} finally {
			FileUtils.deleteDirectory(new File("C:"));
		}
	}
}
