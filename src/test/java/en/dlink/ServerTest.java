/*
 * Drives the ACS server controls through actions: starting, checking and stopping the server,
 * storing its credentials, and sending a connection request to a device. The start and stop
 * commands come from the deployed server-config.properties, which the tests rewrite to make them
 * fail. stopServer runs after each test so that no server is left running.
 */
package en.dlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import data.domains.ServerUsernamePass;

import java.io.File;
import java.net.Socket;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;

public class ServerTest extends AcsTestCase {

	/**
	 * Lives in the deployed webapp, so edits to it change what the running actions execute.
	 */
	private static final File SETTINGS = new File(WEBAPP, "WEB-INF/classes/resource/server-config.properties");

	@After
	public void stopServer() throws Exception {
		perform("/stopServer.action");
	}

	/** Replaces one command of the deployed server-config.properties. */
	private void command(String key, String command) throws Exception {
		String settings = FileUtils.readFileToString(SETTINGS, "UTF-8");
		FileUtils.writeStringToFile(SETTINGS, settings.replaceAll("(?m)^" + key + "=.*$", key + "=" + command), "UTF-8");
	}

	@Test
	public void serverIsStartedCheckedAndStopped() throws Exception {
		loginAs("admin", "admin");
		assertEquals("success", perform("/startServer.action"));
		perform("/checkDb.action");
		assertEquals("working", value("resultDB"));
		assertEquals("1", value("resultServer"));
		// Keeps the original text so it can be written back after the stop command is swapped.
		String settings = FileUtils.readFileToString(SETTINGS, "UTF-8");
		// /bin/true exits at once without stopping anything, so the action reports
		// does_not_stopped.
		command("stop", "/bin/true");
		assertEquals("does_not_stopped", perform("/stopServer.action"));
		FileUtils.writeStringToFile(SETTINGS, settings, "UTF-8");
		assertEquals("success", perform("/stopServer.action"));
		perform("/checkServer.action");
		assertEquals("0", value("resultServer"));
		command("start", "/bin/true");
		assertEquals("does_not_started", perform("/startServer.action"));
	}

	@Test
	public void credentialsAreRefusedOrStoredAndTheServerRestarted() throws Exception {
		loginAs("admin", "admin");
		perform("/viewServerSecurity.action");
		assertNull(value("server"));
		// An empty username with a password is refused, and so is a 21-letter username. Only the
		// third call is stored and redirects.
		perform("/changeServerSecurity.action", "serverUsername", "", "serverPassword", "secret");
		assertEquals("[You can't enter password without username !]", value("actionMessages").toString());
		perform("/changeServerSecurity.action", "serverUsername", "abcdefghijklmnopqrstu", "serverPassword", "secret");
		assertEquals("[Username can't contain more than 20 letters !]", value("actionMessages").toString());
		perform("/changeServerSecurity.action", "serverUsername", "acs", "serverPassword", "secret");
		assertEquals("/viewServerSecurity.action", view());

		// A credential change made while the server runs is accepted, and the server is still up
		// afterwards.
		perform("/startServer.action");
		perform("/changeServerSecurity.action", "serverUsername", "acs2", "serverPassword", "better");
		assertEquals("/viewServerSecurity.action", view());
		perform("/viewServerSecurity.action");
		ServerUsernamePass server = (ServerUsernamePass) value("server");
		assertEquals("acs2", server.getUsername());
		assertEquals("better", server.getPassword());
		perform("/checkServer.action");
		assertEquals("1", value("resultServer"));

		// Once any device is in the network the change is refused, and server_security keeps its
		// single row.
		insert("INSERT INTO devices (serial_number, network_id) VALUES ('SN1', 1)");
		perform("/changeServerSecurity.action", "serverUsername", "acs3", "serverPassword", "x");
		assertEquals("[Your changes can't be applied because there are some devices in the network!!!]",
				value("actionMessages").toString());
		assertEquals("1", query("SELECT COUNT(*) FROM server_security"));
	}

	@Test
	public void connectionRequestReachesTheDevice() throws Exception {
		insert("INSERT INTO parameters (param_id, model_id, param_name, visual_name, param_type) VALUES"
				+ " (1, 1, 'InternetGatewayDevice.ManagementServer.ConnectionRequestURL', 'URL', 'string'),"
				+ " (2, 1, 'InternetGatewayDevice.ManagementServer.ConnectionRequestUsername', 'User', 'string')");
		// SN1 points at the local stub on port 7599 with username cpe. SN2 uses an .invalid host,
		// which never resolves, to trigger the lookup error.
		insert("INSERT INTO device_params (serial_number, param_id, param_value) VALUES"
				+ " ('SN1', 1, 'http://127.0.0.1:7599/'), ('SN1', 2, 'cpe'),"
				+ " ('SN2', 1, 'http://no-such-host.invalid/'), ('SN2', 2, 'cpe')");
		Process device = new ProcessBuilder("python3", "stubs/device.py", "7599", "cpe", "secret").start();
		try {
			// Waits up to 50 × 100 ms for the stub to accept connections. If it never does, the
			// loop just ends and the assertions below fail.
			for (int i = 0; i < 50; i++) {
				try {
					new Socket("127.0.0.1", 7599).close();
					break;
				} catch (Exception notYet) {
					Thread.sleep(100);
				}
			}
			loginAs("admin", "admin");
			assertEquals("Connected successfully !", perform("/connectionRequest.action", "serial", "SN1", "password", "secret"));
			assertEquals("Password is incorrect! Connection failed !",
					perform("/connectionRequest.action", "serial", "SN1", "password", "wrong"));
			assertEquals("Couldn't resolve host .", perform("/connectionRequest.action", "serial", "SN2", "password", "secret"));
		} finally {
			// Sits in finally so the stub process is killed even when an assertion fails.
			device.destroy();
		}
	}
}
