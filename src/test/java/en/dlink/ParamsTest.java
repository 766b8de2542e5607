/*
 * Exercises the device-parameter actions and the parameter manager against data seeded by
 * device(): one model whose parameters are copied from the family-0 templates, device SN1 with a
 * stored value for each, and an operator account. Tests log in and call actions through perform
 * with name/value pairs. They then check the returned result, the chosen view, exposed values or
 * the tables directly. A saved change is only queued in changed_params, and it reaches
 * device_params once its row is marked applied and checkChangesApplied runs.
 */
package en.dlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import data.domains.ChangedParams;
import data.domains.Row;

import en.dlink.service.IParamManager;

import java.util.List;

import org.junit.Test;

import util.Util;

public class ParamsTest extends AcsTestCase {

	private static final String INTERVAL = "InternetGatewayDevice.ManagementServer.PeriodicInformInterval";

	/** A model with the template's parameters and device SN1 with a value for each, as the ACS writes them. */
	private void device() throws Exception {
		insert("INSERT INTO models (model_id, name, device_type, manufacturer_id) VALUES (1, 'DIR-100', 1, 1)");
		insert("INSERT INTO parameters (model_id, param_name, visual_name, param_type, writable, lan_param, defparam,"
				+ " visible_for_admin, visible_for_operator, default_value) SELECT 1, param_name, visual_name,"
				+ " param_type, writable, lan_param, defparam, visible_for_admin, visible_for_operator, default_value"
				+ " FROM param_templates WHERE family = 0");
		insert("INSERT INTO devices (serial_number, manufacturer, oui, product_class, model_id, network_id)"
				+ " VALUES ('SN1', 'D-Link', '00AA00', 'Router', 1, 1)");
		// The CASE gives every name ending in Interval the value 300, every name ending in URL a
		// local address, and all others the string 'value'. Later tests read back these exact
		// strings; for example getIntervalBySerial returns 300.
		insert("INSERT INTO device_params (serial_number, param_id, param_value) SELECT 'SN1', param_id,"
				+ " CASE WHEN param_name LIKE '%Interval' THEN '300' WHEN param_name LIKE '%URL'"
				+ " THEN 'http://127.0.0.1:7547/' ELSE 'value' END FROM parameters");
		// The password is stored as an MD5 hash, so loginAs("op", "secret") later matches it.
		insert("INSERT INTO users (username, password, email, user_type, user_status, creation_date)"
				+ " VALUES ('op', '" + Util.encodeMD5("secret") + "', 'op@example.com', 2, 2, NOW())");
	}

	/**
	 * Matches by suffix, so a short name such as PeriodicInformInterval finds the full
	 * InternetGatewayDevice path. The suffix must pick out a single parameter for the id to be the
	 * intended one.
	 */
	private String paramId(String name) throws Exception {
		return query("SELECT param_id FROM parameters WHERE param_name LIKE '%" + name + "'");
	}

	/**
	 * Sends the short name as paramName, whereas checkChangesApplied is called with the full
	 * INTERVAL path.
	 */
	private String save(String name, String type, String value) throws Exception {
		return perform("/saveChanges.action", "serial", "SN1", "paramId", paramId(name), "paramName", name,
				"paramType", type, "newValue", value);
	}

	private List<Row> rows() {
		return (List<Row>) value("dataRows");
	}

	@Test
	public void eachRoleSeesItsParametersSorted() throws Exception {
		device();
		// Hiding UpTime from administrators must shrink the admin's row list.
		insert("UPDATE parameters SET visible_for_admin = 0 WHERE param_name LIKE '%UpTime'");
		loginAs("admin", "admin");
		save("PeriodicInformInterval", "unsignedInt", "600");
		perform("/viewDeviceInfo.action", "serial", "SN1", "serialForView", "SN1");
		assertEquals("/pages/deviceInfo.jsp", view());
		assertEquals(4 + 8, rows().size());
		assertEquals("Connection Request URL", rows().get(0).getParamNameForView());
		// Still 300 although 600 was just saved, because the save only queued the change.
		assertEquals(300, value("interval"));
		// Only the interval row carries the changed flag; every other row reports 0.
		for (Row row : rows()) {
			assertEquals(row.getParamNameForView().equals("Periodic Inform Interval") ? 1 : 0, row.getParamChanged());
		}
		perform("/logout.action");

		loginAs("op", "secret");
		perform("/viewDeviceInfo.action", "serial", "SN1", "serialForView", "SN1");
		assertEquals(4 + 6, rows().size());
		// After operator visibility is cleared everywhere and defparam is cleared for UpTime, the
		// operator gets the same row count the administrator got.
		insert("UPDATE parameters SET visible_for_operator = 0");
		insert("UPDATE parameters SET defparam = 0 WHERE param_name LIKE '%UpTime'");
		perform("/viewDeviceInfo.action", "serial", "SN1", "serialForView", "SN1");
		assertEquals(4 + 8, rows().size());
		// With defparam cleared for every parameter and no serialForView sent, the action falls
		// back to the no-info page.
		insert("UPDATE parameters SET defparam = 0");
		perform("/viewDeviceInfo.action", "serial", "SN1");
		assertEquals("/pages/noInfo.jsp", view());
	}

	@Test
	public void changeIsQueuedOnceAndItsTypeChecked() throws Exception {
		device();
		loginAs("admin", "admin");
		// Type checks come first: "often" is not an unsignedInt and "2" is not a boolean, and each
		// returns a type-specific result key.
		assertEquals("result_for_integer", save("PeriodicInformInterval", "unsignedInt", "often"));
		assertEquals("result_for_boolean", save("PeriodicInformEnable", "boolean", "2"));
		assertEquals("success", save("PeriodicInformInterval", "unsignedInt", "600"));
		// A second change to the same parameter is refused while the first is unapplied, so the
		// table keeps one row, holding 600.
		assertEquals("Changes for this param have not been applied !",
				save("PeriodicInformInterval", "unsignedInt", "900"));
		assertEquals("1", query("SELECT COUNT(*) FROM changed_params"));
		assertEquals("600", query("SELECT param_value FROM changed_params WHERE applied = 0"));
	}

	@Test
	public void defaultsAreQueued() throws Exception {
		device();
		loginAs("admin", "admin");
		// Queues the default instead of the stored 'value' that device() gave this parameter.
		assertEquals("success", perform("/setDefValue.action", "serial", "SN1", "paramId", paramId("LANHostConfigManagement.IPInterface.1.IPInterfaceIPAddress")));
		assertEquals("192.168.0.1", query("SELECT param_value FROM changed_params"));
		assertEquals("Changes for this param have not been applied !", perform("/setDefValue.action", "serial", "SN1",
				"paramId", paramId("LANHostConfigManagement.IPInterface.1.IPInterfaceIPAddress")));
		// paramIds is a comma-separated list and both ids are queued, making three unapplied rows.
		// The interval gets its default 60 in place of the stored 300.
		assertEquals("success", perform("/setDefValues.action", "serial", "SN1", "paramIds",
				paramId("PeriodicInformInterval") + "," + paramId("DHCPServerEnable")));
		assertEquals("3", query("SELECT COUNT(*) FROM changed_params WHERE applied = 0"));
		assertEquals("60", query("SELECT cp.param_value FROM changed_params cp JOIN device_params dp"
				+ " ON dp.device_param_id = cp.device_param_id WHERE dp.param_id = " + paramId("PeriodicInformInterval")));
	}

	@Test
	public void appliedChangeBecomesTheStoredValueAndEntersTheHistory() throws Exception {
		device();
		loginAs("admin", "admin");
		save("PeriodicInformInterval", "unsignedInt", "600");
		// While the change is unapplied, the stored value stays 300.
		perform("/checkChangesApplied.action", "serial", "SN1", "paramName", INTERVAL);
		assertEquals(0, value("applied"));
		assertEquals("300", query("SELECT dp.param_value FROM device_params dp WHERE dp.param_id = " + paramId("PeriodicInformInterval")));

		// Marks the change applied one minute in the past, so the next check copies 600 into
		// device_params and exposes it as newValue.
		insert("UPDATE changed_params SET applied = 1, changed_date = NOW() - INTERVAL 1 MINUTE");
		perform("/checkChangesApplied.action", "serial", "SN1", "paramName", INTERVAL);
		assertEquals(1, value("applied"));
		assertEquals("600", value("newValue"));
		assertEquals("600", query("SELECT dp.param_value FROM device_params dp WHERE dp.param_id = " + paramId("PeriodicInformInterval")));

		// The history lists newest first, and it includes the unapplied 900 ahead of the applied
		// 600.
		save("PeriodicInformInterval", "unsignedInt", "900");
		perform("/getChangedValues.action", "serial", "SN1", "paramId", paramId("PeriodicInformInterval"));
		List<ChangedParams> history = (List<ChangedParams>) value("changesValues");
		assertEquals("900", history.get(0).getParamValue());
		assertEquals("600", history.get(1).getParamValue());
	}

	@Test
	public void specificAndNewDevicePages() throws Exception {
		// There is no device() seed here. Types wan and notWan both render the specific page, any
		// other type goes to the global error action, and the new-device page just echoes the
		// serial.
		loginAs("admin", "admin");
		perform("/viewSpecificInfo.action", "type", "wan", "serial", "SN1");
		assertEquals("/pages/specificInfo.jsp", view());
		perform("/viewSpecificInfo.action", "type", "notWan", "serial", "SN1");
		assertEquals("/pages/specificInfo.jsp", view());
		perform("/viewSpecificInfo.action", "type", "other", "serial", "SN1");
		assertEquals("/globalError.action", view());
		perform("/viewNewDeviceInfo.action", "serial", "SN9");
		assertEquals("SN9", value("serial"));
	}

	@Test
	public void errorMessagesAndShortNamesWork() throws Exception {
		device();
		IParamManager params = applicationContext.getBean("paramManager", IParamManager.class);
		// Short names are resolved against the values device() seeded for SN1.
		assertEquals("http://127.0.0.1:7547/", params.getSomeParameterValue("SN1", "ConnectionRequestURL"));
		assertEquals(300, params.getIntervalBySerial("SN1"));
		data.domains.Error error = new data.domains.Error();
		error.setChangeId(5);
		error.setErrorMsg("9003 Invalid arguments");
		// Error messages are keyed by change id. A new one starts unsent (0), setErrorMsgSended
		// turns it to 1, and an id with no message yields null.
		long id = params.addSendedErrorMsg(error);
		assertEquals(id, params.getErrorMsgByChangeId(5).getId());
		assertEquals(0, params.getErrorMsgByChangeId(5).getSended());
		params.setErrorMsgSended(5);
		assertEquals(1, params.getErrorMsgByChangeId(5).getSended());
		assertNull(params.getErrorMsgByChangeId(6));
	}
}
