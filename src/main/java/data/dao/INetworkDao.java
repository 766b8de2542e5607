/*
 * Contract for networks, devices, reboot records and parameter values. NetworkDaoImpl implements
 * it over iBATIS. The paged listing methods take an offset and a page size, and separate count
 * methods return totals for the same filters.
 */
package data.dao;

import data.domains.ChangedParams;
import data.domains.Device;
import data.domains.Network;
import data.domains.Reboot;
import data.domains.Unknown;

import java.util.List;

public interface INetworkDao {
	
	List<Network> getAllNetworks();
	Network getNetworkById(long networkId);
	List<ChangedParams> getAllChangedParams(String serial);
	Long addNewNetwork(Network network);
	void removeNetwork(Long networkId);
	Device getDeviceBySerial(String serial);
	/**
	 * Overloaded with the parameterless getUnknowns below. The two run different statements, and
	 * only this one filters by user type.
	 */
	List<Unknown> getUnknowns(String userType);
	List<Device> getDevicesBySubscriberId(long subscriberId, int offset, int countPerPage);
    List<Device> getDevicesByModelIdForPage(long modelId, int offset, int countPerPage);
    List<String> getAllDevices();
	List<Device> getDevicesByModelId(long modelId);
    List<Unknown> getUnknowns();
    public int getDeviceCount(long networkId);
    int getDeviceCountByModelId(long modelId);
    /**
     * In the implementation, serial is treated as a prefix: a "%" is appended before the query
     * runs.
     */
    public int getDeviceCountBySerial(long networkId, String serial);
    public int getDeviceCountBySerialAndSubscriberId(long networkId, String serial, long subscriberId);
    public int getDeviceCountBySubscriberId(long networkId, long subscriberId);
    public List<Device> getDevicesForPageByNetworkId(long networkId, int offset, int countPerPage);
    public Device searchDeviceBySerial(long networkId, String serial);
    public Device searchDeviceBySerialAndSubscriberId(long networkId, long subscriberId, String serial);
    /**
     * The serial is matched as a prefix here too. offset and countPerPage are passed through
     * unchanged to the statement.
     */
    public List<Device> searchDevicesForPageByNetworkId(long networkId, String serial, int offset, int countPerPage);
    /**
     * Note the order subscriberId, networkId, which is the reverse of
     * searchDeviceBySerialAndSubscriberId.
     */
    public List<Device> searchDevicesForPageBySubscriberId(long subscriberId, long networkId, String serial, int offset, int countPerPage);
	Reboot getRebootBySerial(String serial);
	long addReboot(Reboot reboot);
	void updateReboot(String serial);
	
	int getAllDevicesCount();
	/**
	 * The implementation converts whatever the query returns to a String with toString.
	 */
	String getDeviceParamValue(String serial, String paramName);

}
