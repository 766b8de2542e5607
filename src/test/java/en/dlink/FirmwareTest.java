/*
 * Covers firmware images: uploading a .bin for a model and version through a multipart action,
 * listing a model's devices page by page, and queuing upgrades that devices then fetch through a
 * download URL. Each test seeds model 1 and, where needed, devices SN01, SN02, ... of that model,
 * logs in as admin and drives the actions in sequence, checking messages, value-stack values and
 * rows in files and downloads.
 */
package en.dlink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import data.domains.Device;

import java.util.List;

import org.junit.Test;

public class FirmwareTest extends AcsTestCase {

	/**
	 * Five bytes, so file_size reads "5" and the device must receive exactly these bytes back.
	 */
	private static final byte[] IMAGE = { 1, 2, 3, 4, 5 };

	private void model() throws Exception {
		insert("INSERT INTO models (model_id, name, device_type, manufacturer_id) VALUES (1, 'DIR-100', 1, 1)");
	}

	private void devices(int count) throws Exception {
		for (int i = 1; i <= count; i++) {
			// %02d pads the counter so serials sort as SN01 to SN13; with 13 devices only SN13
			// lands on page 2, which fits twelve per page.
			insert(String.format("INSERT INTO devices (serial_number, model_id, network_id) VALUES ('SN%02d', 1, 1)", i));
		}
	}

	/**
	 * Returns the request attribute "message" as it stands after the follow-up view action, which
	 * the callers compare against the upload outcome.
	 */
	private String uploadImage(String fileName, String version, String type) throws Exception {
		upload("/uploadFile.action", "file", fileName, IMAGE, "model", "1", "version", version, "upgradeType", type);
		perform("/viewFwUploadFile.action");
		return (String) request.getAttribute("message");
	}

	@Test
	public void imageIsUploadedOncePerVersion() throws Exception {
		model();
		loginAs("admin", "admin");
		perform("/viewFwUploadFile.action");
		assertEquals("1 Firmware Upgrade Image", ((List<?>) value("upgradeTypes")).get(0));
		// The checks apply in this order: extension must be .bin, then a type must be chosen, then
		// only one file per version is accepted.
		assertEquals("File can be only .bin!", uploadImage("fw.img", "1.0", "1 Firmware Upgrade Image"));
		assertEquals("Please , select the type!", uploadImage("fw.bin", "1.0", ""));
		assertEquals("The file has been uploaded successfully!", uploadImage("fw.bin", "1.0", "1 Firmware Upgrade Image"));
		assertEquals("For 1.0 you can upload only one file!", uploadImage("other.bin", "1.0", "1 Firmware Upgrade Image"));
		assertEquals("1", query("SELECT COUNT(*) FROM files"));
		assertEquals("5", query("SELECT file_size FROM files"));
	}

	@Test
	public void devicesOfAModelAreListedTwelveAPage() throws Exception {
		model();
		loginAs("admin", "admin");
		perform("/viewFwUpgrade.action");
		assertEquals(1, ((List<?>) value("models")).size());
		perform("/getDevicesByModel.action", "modelId", "1");
		// With no uploaded file the model is reported first; only after an upload does the empty
		// device list give its own message.
		assertEquals("For this model you don't have any uploaded file. ", value("result"));
		uploadImage("fw.bin", "1.0", "1 Firmware Upgrade Image");
		perform("/getDevicesByModel.action", "modelId", "1");
		assertEquals("There is no any device!", value("result"));
		devices(13);
		perform("/getDevicesByModel.action", "modelId", "1", "page", "2");
		assertEquals("SN13", ((List<Device>) value("deviceList")).get(0).getSerialNumber());
		assertEquals(2, value("maxPage"));
		assertEquals("1.0", ((List<?>) value("versions")).get(0));
	}

	@Test
	public void upgradeIsQueuedOnceAndTheDeviceFetchesTheImage() throws Exception {
		model();
		devices(3);
		loginAs("admin", "admin");
		uploadImage("fw.bin", "1.0", "1 Firmware Upgrade Image");
		assertEquals("success", perform("/fwUpgrade.action", "modelId", "1", "version", "1.0", "devices", "SN01,SN02"));
		// The second batch overlaps on SN02 and returns "input", yet three pending rows exist, so
		// SN03 is queued and SN02 is not duplicated.
		assertEquals("input", perform("/fwUpgrade.action", "modelId", "1", "version", "1.0", "devices", "SN02,SN03"));
		assertEquals("3", query("SELECT COUNT(*) FROM downloads WHERE status = 0"));
		assertEquals("input", perform("/checkUpgradeStatus.action", "serialNumber", "SN01"));

		String url = query("SELECT url FROM downloads WHERE serial_number = 'SN01'");
		assertEquals("SN01", urlParameters(url).get("serial"));
		// At status 0 the image is not served; it is served once status is 1, and the fetch moves
		// that row to 2 while SN02 stays at 1.
		assertEquals(0, download(url).getContentLength());
		insert("UPDATE downloads SET status = 1 WHERE serial_number IN ('SN01', 'SN02')");
		assertEquals(0, download(url.replace("uniqueCode=", "uniqueCode=x")).getContentLength());
		assertArrayEquals(IMAGE, download(url).getContentAsByteArray());
		assertEquals("2", query("SELECT status FROM downloads WHERE serial_number = 'SN01'"));
		assertEquals("1", query("SELECT status FROM downloads WHERE serial_number = 'SN02'"));
		assertEquals("success", perform("/checkUpgradeStatus.action", "serialNumber", "SN01"));
		// After the successful check no SN01 row with a status other than 2 remains, so query
		// returns null.
		assertNull(query("SELECT download_id FROM downloads WHERE serial_number = 'SN01' AND status != 2"));
	}
}
