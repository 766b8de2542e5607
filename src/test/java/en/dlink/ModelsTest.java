/*
 * Covers device models: browsing by manufacturer and type, adding a model along with parameters
 * chosen by its name and type, choosing which parameters each role sees, saving validated default
 * values and listing unknown devices. Helpers look up ids by name through SQL so later actions can
 * refer to rows that earlier actions created. DIR-100 receives 9 parameters and the other two
 * added models 10, counts that later tests reuse.
 */
package en.dlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import data.domains.Manufacturer;
import data.domains.ModelsForView;
import data.domains.Parameter;
import data.domains.Unknown;
import data.lcp.DeviceType;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import util.Util;

public class ModelsTest extends AcsTestCase {

	private String addModel(String name, int type) throws Exception {
		// Manufacturer 1 is the seeded one whose name the browsing test reads back.
		return perform("/saveNewModel.action", "modelName", name, "type", String.valueOf(type), "manufacturer", "1");
	}

	private String modelId(String name) throws Exception {
		// query returns null when no model has that name.
		return query("SELECT model_id FROM models WHERE name = '" + name + "'");
	}

	private String paramId(String model, String name) throws Exception {
		// LIKE '%name' matches any parameter whose full dotted name ends with the suffix, e.g.
		// "UpTime" matches a path ending in DeviceInfo.UpTime.
		return query("SELECT param_id FROM parameters WHERE model_id = " + modelId(model) + " AND param_name LIKE '%" + name + "'");
	}

	private List<ModelsForView> models() {
		return (List<ModelsForView>) value("modelsForViewList");
	}

	@Test
	public void modelsAreBrowsedByManufacturerAndType() throws Exception {
		insert("INSERT INTO manufacturers (name) VALUES ('Acme')");
		// Acme gets manufacturer id 2, so X1 is the only model of manufacturer 2, while type 2
		// covers DSL-200 and X1.
		insert("INSERT INTO models (name, device_type, manufacturer_id) VALUES ('DIR-100', 1, 1), ('DSL-200', 2, 1), ('X1', 2, 2)");
		loginAs("admin", "admin");
		perform("/viewAllModels.action");
		assertEquals(3, models().size());
		assertEquals("Router", models().get(0).getTypeName());
		assertEquals("D-Link", models().get(0).getManufacturerName());
		perform("/viewModelsByManufacturer.action", "manufacturerId", "2");
		assertEquals("X1", models().get(0).getModelName());
		assertEquals(1, models().size());
		perform("/viewModelsByType.action", "typeId", "2");
		assertEquals(2, models().size());
		perform("/selectManufacturers.action");
		assertEquals(2, ((List<Manufacturer>) value("manufacturers")).size());
		perform("/selectTypesCPE.action");
		// Five device types are offered here, while the add form later offers only two.
		assertEquals(5, ((List<DeviceType>) value("deviceTypes")).size());

		insert("INSERT INTO users (username, password, email, user_type, user_status, creation_date)"
				+ " VALUES ('op', '" + Util.encodeMD5("secret") + "', 'op@example.com', 2, 2, NOW())");
		perform("/logout.action");
		loginAs("op", "secret");
		perform("/selectManufacturers.action");
		assertEquals("/pages/main.jsp", view());
	}

	@Test
	public void modelIsAddedWithTheParametersOfItsFamily() throws Exception {
		// An unknown of kind not_in_glossary supplies the model names offered by the add form.
		insert("INSERT INTO unknowns (serial_number, model_name, type) VALUES ('U1', 'DIR-615', 'not_in_glossary')");
		loginAs("admin", "admin");
		perform("/addNewModel.action");
		assertEquals(Arrays.asList(DeviceType.ROUTER, DeviceType.MODEM), value("types"));
		assertEquals("DIR-615", ((List<Unknown>) value("modelNames")).get(0).getModelName());
		assertEquals("D-Link", ((List<Manufacturer>) value("manufacturers")).get(0).getName());

		assertEquals("success", addModel("DIR-100", 1));
		// A duplicate name is refused even with a different type, and the refusal text is the
		// action's result.
		assertEquals("Model can't be added. It already exist. ", addModel("DIR-100", 2));
		// A router named DIR-300NRU B5 gets a WANIPConnection parameter and the type 2 DSL-2760U a
		// WANPPPConnection one, each making 10 parameters against DIR-100's 9.
		assertEquals("success", addModel("DIR-300NRU B5", 1));
		assertEquals("success", addModel("DSL-2760U", 2));
		assertEquals("1", query("SELECT COUNT(*) FROM models WHERE name = 'DIR-100'"));
		assertEquals("9", query("SELECT COUNT(*) FROM parameters WHERE model_id = " + modelId("DIR-100")));
		assertEquals("10", query("SELECT COUNT(*) FROM parameters WHERE model_id = " + modelId("DIR-300NRU B5")));
		assertTrue(paramId("DIR-300NRU B5", "WANIPConnection.1.ExternalIPAddress") != null);
		assertEquals("10", query("SELECT COUNT(*) FROM parameters WHERE model_id = " + modelId("DSL-2760U")));
		assertTrue(paramId("DSL-2760U", "WANPPPConnection.1.Username") != null);
		assertEquals("2", query("SELECT device_type FROM models WHERE name = 'DSL-2760U'"));
	}

	@Test
	public void eachRoleSeesOnlyTheChosenParameters() throws Exception {
		loginAs("admin", "admin");
		addModel("DIR-100", 1);
		addModel("DSL-2760U", 2);
		perform("/settings.action");
		assertEquals(Arrays.asList("Admin", "Operator"), value("users"));
		assertEquals(9, ((List<Parameter>) value("param")).size());
		String model = modelId("DSL-2760U");
		String interval = paramId("DSL-2760U", "PeriodicInformInterval");
		String uptime = paramId("DSL-2760U", "UpTime");
		// Repeating the "parameters" key sends two ids; only these two become visible to the
		// operator for that model.
		perform("/selectParamsForUsers.action", "users", "Operator", "models", model,
				"parameters", interval, "parameters", uptime);
		assertEquals("/settings.action", view());
		assertEquals("2", query("SELECT COUNT(*) FROM parameters WHERE visible_for_operator = 1 AND model_id = " + model));
		assertEquals("1", query("SELECT visible_for_operator FROM parameters WHERE param_id = " + uptime));
		// Choosing for Admin leaves the operator flags as they were, and DIR-100, not named here,
		// keeps all 9 visible to admin.
		perform("/selectParamsForUsers.action", "users", "Admin", "models", model, "parameters", interval);
		assertEquals("1", query("SELECT COUNT(*) FROM parameters WHERE visible_for_admin = 1 AND model_id = " + model));
		assertEquals("2", query("SELECT COUNT(*) FROM parameters WHERE visible_for_operator = 1 AND model_id = " + model));
		assertEquals("9", query("SELECT COUNT(*) FROM parameters WHERE visible_for_admin = 1 AND model_id = " + modelId("DIR-100")));
	}

	@Test
	public void defaultValuesAreSavedAndChecked() throws Exception {
		loginAs("admin", "admin");
		addModel("DIR-100", 1);
		String model = modelId("DIR-100");
		perform("/setDefaultParams.action");
		assertEquals(1, ((List<?>) value("deviceModels")).size());
		perform("/viewModelParams.action", "selectedModel", model);
		assertEquals(9, ((List<Parameter>) value("parameters")).size());

		String interval = paramId("DIR-100", "PeriodicInformInterval");
		String enable = paramId("DIR-100", "PeriodicInformEnable");
		// A non-numeric interval, an id without @value and "yes" for a boolean each give "error";
		// comma-separated id@value pairs succeed and mark both parameters defparam.
		assertEquals("error", perform("/setDefault.action", "selectedModel", model, "defParamValues", interval + "@often"));
		assertEquals("error", perform("/setDefault.action", "selectedModel", model, "defParamValues", interval));
		assertEquals("error", perform("/setDefault.action", "selectedModel", model, "defParamValues", enable + "@yes"));
		assertEquals("success", perform("/setDefault.action", "selectedModel", model,
				"defParamValues", interval + "@120," + enable + "@0"));
		assertEquals("120", query("SELECT default_value FROM parameters WHERE param_id = " + interval));
		assertEquals("2", query("SELECT COUNT(*) FROM parameters WHERE defparam = 1"));
	}

	@Test
	public void unknownDevicesAreListedByKind() throws Exception {
		// One unknown_user and two not_in_glossary rows, so each listing shows only its own kind.
		insert("INSERT INTO unknowns (serial_number, model_name, type) VALUES ('U1', 'DIR-1', 'unknown_user'),"
				+ " ('U2', 'DIR-2', 'not_in_glossary'), ('U3', 'DIR-3', 'not_in_glossary')");
		loginAs("admin", "admin");
		perform("/viewUnknownUsers.action");
		assertEquals("U1", ((List<Unknown>) value("unknownList")).get(0).getSerialNumber());
		perform("/viewNotInGlossary.action");
		assertEquals(2, ((List<Unknown>) value("unknownList")).size());
	}
}
