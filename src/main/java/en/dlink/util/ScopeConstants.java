/*
 * Shared string constants of four kinds: lowercase identifiers with underscores, labels made of
 * space-separated words, role names, and full English sentences.
 */
package en.dlink.util;

public class ScopeConstants {
	public static final String NO_DEVICE = "no_device";
	public static final String NO_INFO = "no_info";
	
	public static final String CURRENT_TIME = "Current Time";
	public static final String RETRY_COUNT = "Retry Count";
	
	public static final String DEVICE_SUMMARY = "Device Summary";
	public static final String DEVICE_INFO_SPEC_VERSION = "Device Info Spec Version";
	public static final String DEVICE_INFO_SOFTWARE_VERSION = "Device Info Software Version";
	public static final String DEVICE_INFO_HARDWARE_VERSION = "Device Info Hardware Version";
	public static final String DEVICE_INFO_PROVISIONING_CODE = "Device Info Provisioning Code";
	public static final String MANAGEMENT_SERVER_CONNECTION_REQUEST_URL = "Management Server Connection Request Url";
	public static final String MANAGEMENT_SERVER_URL = "Management Server Url";
	public static final String MANAGEMENT_SERVER_PARAMETER_KEY = "Management Server Parameter Key";
	/**
	 * Written as space-separated words with the indices 1, 3 and 1 fixed in place.
	 */
	public static final String WAN_DEVICE_IP_INTERFACE_IP_ADDRESS = "WANDevice 1 WANConnectionDevice 3 WANPPPConnection 1 ExternalIPAddress";
		
	public static final String HOST = "Host";
	public static final String AGENT = "Agent";
	public static final String MANUFACTURER = "Manufacturer";
	/**
	 * OUI, ProductClass and SerialNumber are written without spaces, unlike the labels above them.
	 */
	public static final String OUI = "OUI";
	public static final String PRODUCT_CLASS = "ProductClass";
	public static final String SERIAL_NUMBER = "SerialNumber";
	public static final String EVENT_CODE = "Event Code";
	public static final String COMMAND_KEY = "Command Key";
	
	/**
	 * Lowercase role names, separate from the UserType enum values that BaseAction compares
	 * against.
	 */
	public static final String ADMINISTRATOR = "administrator";
	public static final String OPERATOR = "operator";
	public static final String USER = "user";
	public static final String AJAX_LOGIN = "ajax_login";
	
	public static final String DOES_NOT_STARTED = "does_not_started";
	public static final String DOES_NOT_STOPPED = "does_not_stopped";
	
	public static final String RESULT_FOR_BOOLEAN = "result_for_boolean";
	public static final String RESULT_FOR_INTEGER = "result_for_integer";
	
	/**
	 * Both strings end with a space, which carries into any text they are joined with.
	 */
	public static final String ALREADY_EXIST = "Model can't be added. It already exist. ";
	public static final String NOT_ENOUGH_PARAMS = "There are not enough params. ";
	
	/**
	 * These four are whole sentences rather than identifiers, and WRONG_URL has a space before its
	 * final period.
	 */
	public static final String WRONG_URL = "Couldn't resolve host .";
	public static final String OK = "Connected successfully !";
	public static final String UNAUTHORIZED = "Password is incorrect! Connection failed !";
	public static final String NOT_APPLIED_CHANGES = "Changes for this param have not been applied !";
	
	public static final String NO_CONFIG_FILE = "no_config_file";

}
