/*
 * Covers networks and their devices: listing and adding networks, refusing to remove a network
 * that still has devices, paging and searching devices, an operator's subscriber view, topology,
 * reboot requests and the network manager bean called directly. The devices helper inserts rows
 * straight into the database with serials made of a prefix and a two-digit counter, so each test
 * controls how many devices every network, subscriber and page holds.
 */
package en.dlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import data.domains.Network;
import data.domains.RowForDevices;
import data.domains.Subscriber;

import en.dlink.service.INetworkManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import util.Util;

public class NetworksTest extends AcsTestCase {

	/** Devices as the TR-069 server writes them: serials PREFIX01, PREFIX02, ... */
	private static void devices(long networkId, long subscriberId, String prefix, int count) throws Exception {
		// "%s%02d" turns prefix "AB" and i 5 into "AB05"; subscriberId 0 is passed where a test
		// ignores subscribers.
		for (int i = 1; i <= count; i++) {
			insert(String.format("INSERT INTO devices (serial_number, manufacturer, oui, product_class, model_id,"
					+ " network_id, subscriber_id) VALUES ('%s%02d', 'D-Link', '00AA00', 'Router', 1, %d, %d)",
					prefix, i, networkId, subscriberId));
		}
	}

	private List<RowForDevices> rows() {
		return (List<RowForDevices>) value("deviceList");
	}

	@Test
	public void networksAreListedByNameAndAdded() throws Exception {
		insert("INSERT INTO networks (name) VALUES ('West')");
		loginAs("admin", "admin");
		// Networks come back ordered by name, so East precedes West although West was inserted
		// first.
		assertEquals("success", perform("/addNetwork.action", "networkName", "East"));
		perform("/adminNetworks.action");
		assertEquals("/pages/admin/networks.jsp", view());
		perform("/viewNetworks.action");
		List<Network> items = (List<Network>) value("items");
		assertEquals("East", items.get(0).getName());
		assertEquals("West", items.get(1).getName());
	}

	@Test
	public void networkWithDevicesIsNotRemoved() throws Exception {
		long full = insert("INSERT INTO networks (name) VALUES ('Full')");
		long empty = insert("INSERT INTO networks (name) VALUES ('Empty')");
		devices(full, 0, "SN", 2);
		// Without a login the call removes nothing, so both networks remain.
		perform("/removeNetwork.action", "networkId", String.valueOf(empty));
		assertEquals("2", query("SELECT COUNT(*) FROM networks"));
		loginAs("admin", "admin");
		perform("/removeNetwork.action", "networkId", String.valueOf(full));
		assertEquals("You can't remove Full network.There  are 2 devices .", value("result"));
		perform("/removeNetwork.action", "networkId", String.valueOf(empty));
		// A successful removal leaves an empty result.
		assertEquals("", value("result"));
		assertEquals("1", query("SELECT COUNT(*) FROM networks"));
	}

	@Test
	public void devicesArePagedSixteenAPageWithTheirUpgradeStatus() throws Exception {
		long sixteen = insert("INSERT INTO networks (name) VALUES ('Sixteen')");
		long seventeen = insert("INSERT INTO networks (name) VALUES ('Seventeen')");
		long none = insert("INSERT INTO networks (name) VALUES ('None')");
		devices(sixteen, 0, "A", 16);
		devices(seventeen, 0, "B", 17);
		long file = insert("INSERT INTO files (model_id, type, version, file_name, file_size, path)"
				+ " VALUES (1, '1 Firmware Upgrade Image', '1.0', 'fw.bin', 3, 'url')");
		// Only A02 has a download at status 1, so the second row reports upgrade status 1 and the
		// first 0.
		insert("INSERT INTO downloads (serial_number, file_id, url, status) VALUES ('A02', " + file + ", 'url', 1)");
		loginAs("admin", "admin");

		perform("/viewDevices.action", "networkId", String.valueOf(sixteen));
		assertEquals("/pages/devices.jsp", view());
		// Sixteen devices fill exactly one page, so there is no next page.
		assertEquals(16, rows().size());
		assertEquals(1, value("maxPage"));
		assertEquals(Boolean.FALSE, value("hasNext()"));
		assertEquals(0, rows().get(0).getUpgradeStatus());
		assertEquals(1, rows().get(1).getUpgradeStatus());

		// Seventeen devices make two pages, leaving B17 alone on page 2.
		perform("/viewDevices.action", "networkId", String.valueOf(seventeen), "page", "2");
		assertEquals(1, rows().size());
		assertEquals("B17", rows().get(0).getDevice().getSerialNumber());
		assertEquals(2, value("maxPage"));
		assertEquals(Boolean.TRUE, value("hasPrevious()"));
		assertEquals(2, value("linkLastNumber"));

		// A page past the end is brought back to the last page, 2.
		perform("/viewDevices.action", "networkId", String.valueOf(seventeen), "page", "9");
		assertEquals(2, value("page"));
		assertEquals("B17", rows().get(0).getDevice().getSerialNumber());

		perform("/viewDevices.action", "networkId", String.valueOf(none));
		assertEquals("/pages/noDevice.jsp", view());
	}

	@Test
	public void devicesAreSearchedBySerialPrefixAndSubscriber() throws Exception {
		long network = insert("INSERT INTO networks (name) VALUES ('Net')");
		devices(network, 1, "AB", 20);
		devices(network, 2, "CD", 3);
		loginAs("admin", "admin");

		// Serials starting with "AB1" are AB10 to AB19, so 10 match; "AB" matches all 20, leaving
		// 4 on page 2 with 16 per page.
		perform("/searchDevices.action", "networkId", String.valueOf(network), "serial", "AB1");
		assertEquals(10, rows().size());
		perform("/searchDevices.action", "networkId", String.valueOf(network), "serial", "AB", "page", "2");
		assertEquals(4, rows().size());
		assertEquals(2, value("maxPage"));
		perform("/searchDevices.action", "networkId", String.valueOf(network), "serial", "AB05");
		assertEquals(1, rows().size());
		// A single exact match reports maxPage 0, unlike the one-page listing above, which reports
		// 1.
		assertEquals(0, value("maxPage"));
		perform("/searchDevices.action", "networkId", String.valueOf(network), "serial", "CD", "subscriberId", "2");
		assertEquals(3, rows().size());
		// The subscriber filter applies together with the prefix: CD devices belong to subscriber
		// 2, so subscriber 1 finds none, and an empty prefix with subscriber 2 finds all three.
		perform("/searchDevices.action", "networkId", String.valueOf(network), "serial", "CD", "subscriberId", "1");
		assertEquals("/pages/noDevice.jsp", view());
		perform("/searchDevices.action", "networkId", String.valueOf(network), "serial", "", "subscriberId", "2");
		assertEquals(3, rows().size());
	}

	@Test
	public void operatorSeesTheDevicesOfASubscriber() throws Exception {
		long network = insert("INSERT INTO networks (name) VALUES ('Net')");
		devices(network, 7, "S", 3);
		devices(network, 8, "T", 2);
		insert("INSERT INTO users (username, password, email, user_type, user_status, creation_date)"
				+ " VALUES ('op', '" + Util.encodeMD5("secret") + "', 'op@example.com', 2, 2, NOW())");
		loginAs("admin", "admin");
		// The admin is sent to the public main page; only the operator gets the subscriber's
		// device list.
		perform("/searchDevicesBySubscriber.action", "networkId", String.valueOf(network), "subscriberId", "7");
		assertEquals("/pages/main.jsp", view());
		perform("/logout.action");
		loginAs("op", "secret");
		perform("/searchDevicesBySubscriber.action", "networkId", String.valueOf(network), "subscriberId", "7");
		assertEquals(3, rows().size());
		perform("/searchDevicesBySubscriber.action", "networkId", String.valueOf(network), "subscriberId", "9");
		assertEquals("/pages/noDevice.jsp", view());
	}

	@Test
	public void topologyListsTheSubscribers() throws Exception {
		// Subscribers are listed by name, so Alice comes first.
		insert("INSERT INTO subscribers (name) VALUES ('Bob'), ('Alice')");
		loginAs("admin", "admin");
		perform("/topology.action");
		List<Subscriber> subscribers = (List<Subscriber>) value("subscribers");
		assertEquals("Alice", subscribers.get(0).getName());
		assertEquals(2, subscribers.size());
	}

	@Test
	public void rebootIsQueuedAndRequestedAgain() throws Exception {
		// Without a login no reboot row is written.
		perform("/reboot.action", "serial", "SN1");
		assertEquals("0", query("SELECT COUNT(*) FROM reboots"));
		loginAs("admin", "admin");
		assertEquals("success", perform("/reboot.action", "serial", "SN1"));
		assertEquals("0", query("SELECT reboot_status FROM reboots WHERE serial_number = 'SN1'"));
		insert("UPDATE reboots SET reboot_status = 1");
		// Repeating the request after the status reached 1 resets the same row to 0 instead of
		// adding a second one.
		assertEquals("success", perform("/reboot.action", "serial", "SN1"));
		assertEquals("0", query("SELECT reboot_status FROM reboots WHERE serial_number = 'SN1'"));
		assertEquals("1", query("SELECT COUNT(*) FROM reboots"));
	}

	@Test
	public void statementsNoActionCallsYetWork() throws Exception {
		long network = insert("INSERT INTO networks (name) VALUES ('Net')");
		devices(network, 3, "X", 3);
		long param = insert("INSERT INTO parameters (model_id, param_name, visual_name, param_type)"
				+ " VALUES (1, 'InternetGatewayDevice.DeviceInfo.UpTime', 'Up Time', 'unsignedInt')");
		insert("INSERT INTO device_params (serial_number, param_id, param_value) VALUES ('X01', " + param + ", '42')");
		insert("INSERT INTO unknowns (serial_number, model_name, type) VALUES ('U1', 'DIR-100', 'unknown_user')");
		INetworkManager networks = applicationContext.getBean("networkManager", INetworkManager.class);
		// Calls the manager bean directly; the three X devices of model 1 and subscriber 3 back
		// every count below.
		assertEquals(Arrays.asList("X01", "X02", "X03"), networks.getAllDevices());
		assertEquals(3, networks.getDevicesByModelId(1).size());
		assertEquals(3, networks.getDeviceCountByModelId(1));
		// The second argument acts as a row offset: skipping 2 of X01 to X03 leaves X03 first, and
		// skipping 1 of subscriber 3's devices leaves 2.
		assertEquals("X03", networks.getDevicesByModelIdForPage(1, 2, 5).get(0).getSerialNumber());
		assertEquals(2, networks.getDevicesBySubscriberId(3, 1, 5).size());
		assertEquals(3, networks.getAllDevicesCount());
		assertEquals("42", networks.getDeviceParamValue("X01", "InternetGatewayDevice.DeviceInfo.UpTime"));
		assertEquals("DIR-100", networks.getUnknowns().get(0).getModelName());
		assertEquals("Router", networks.getDeviceBySerial("X02").getProductClass());
		assertTrue(networks.getNetworkById(network).getDevices().size() == 3);
		assertFalse(networks.getUnknowns("unknown_user").isEmpty());
		// An unknown serial yields null rather than an exception.
		assertNull(networks.getDeviceBySerial("nope"));
	}
}
