/*
 * Declares network and device queries: creating, reading and removing networks, single-device
 * lookups by serial, and paged device lists that take an offset and a page size. It also has
 * matching count methods for page totals, a reboot request per serial and a parameter value
 * lookup.
 */
package en.dlink.service;

import data.domains.Device;
import data.domains.Network;
import data.domains.Unknown;

import java.util.List;

public interface INetworkManager {

	public List<Network> getAllNetworks();

	public Network getNetworkById(long networkId);

	public Long addNewNetwork(Network network);

	public void removeNetwork(Long networkId);

	public Device getDeviceBySerial(String serial);

	/**
	 * Overloaded with the parameterless getUnknowns below; this one takes a user type.
	 */
	public List<Unknown> getUnknowns(String userType);

	public List<Device> getDevicesBySubscriberId(long subscriberId, int offset,
			int countPerPage);

	public List<Device> getDevicesByModelIdForPage(long modelId, int offset,
			int countPerPage);

	public List<String> getAllDevices();

	public List<Device> getDevicesByModelId(long modelId);

	public List<Unknown> getUnknowns();

	public int getDeviceCount(long networkId);

	public int getDeviceCountByModelId(long modelId);

	public int getDeviceCountBySerial(long networkId, String serial);

	public int getDeviceCountBySerialAndSubscriberId(long networkId,
			String serial, long subscriberId);

	public List<Device> getDevicesForPageByNetworkId(long networkId,
			int offset, int countPerPage);

	public Device searchDeviceBySerial(long networkId, String serial);
	
	public Device searchDeviceBySerialAndSubscriberId(long networkId, long subscriberId, String serial);

	public List<Device> searchDevicesForPageByNetworkId(long networkId,
			String serial, int offset, int countPerPage);

	/**
	 * Takes subscriberId before networkId, the reverse of searchDeviceBySerialAndSubscriberId, so
	 * the arguments are easy to swap.
	 */
	public List<Device> searchDevicesForPageBySubscriberId(long subscriberId, long networkId,
			String serial, int offset, int countPerPage);
	
	public long setDeviceReboot (String serialNumber);
	
	public int getAllDevicesCount ();
	
	public String getDeviceParamValue (String serialNumber, String paramName); 
}
