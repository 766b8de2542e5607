/*
 * Implements INetworkManager as a thin layer over the injected INetworkDao; most methods forward
 * their arguments unchanged and wrap any exception in a RuntimeException. The class-level
 * read-only transaction covers every method except addNewNetwork, removeNetwork and
 * setDeviceReboot, which override it with writable transactions. Two methods add logic: the
 * subscriber count picks a DAO query by whether a serial was given, and setDeviceReboot either
 * creates or refreshes the reboot record for a serial.
 */
package en.dlink.service;

import data.dao.INetworkDao;
import data.domains.Device;
import data.domains.Network;
import data.domains.Reboot;
import data.domains.Unknown;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

import util.Util;

@Transactional(readOnly = true)
public class NetworkImplManager implements INetworkManager {

	/**
	 * Set only through setNetworkDao; every method dereferences it.
	 */
	private INetworkDao networkDao;

	@Override
	public List<Network> getAllNetworks() {
		try {
			return networkDao.getAllNetworks();
		} catch (Exception e) {
			// The RuntimeException catch blocks in the actions see failures in this wrapped form.
			throw new RuntimeException(e);
		}
	}

	@Override
	public Network getNetworkById(long networkId) {
		try {
			return networkDao.getNetworkById(networkId);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Transactional(readOnly = false)
	@Override
	public Long addNewNetwork(Network network) {
		try {
			return networkDao.addNewNetwork(network);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Transactional(readOnly = false)
	@Override
	public void removeNetwork(Long networkId) {
		// Called without a try/catch, so whatever the DAO throws reaches the caller unwrapped; a
		// RuntimeException still rolls this writable transaction back.
		networkDao.removeNetwork(networkId);
	}

	@Override
	public Device getDeviceBySerial(String serial) {
		try {
			return networkDao.getDeviceBySerial(serial);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public List<Unknown> getUnknowns(String userType) {
		try {
			// Forwards userType unchanged; the parameterless overload below queries without it.
			return networkDao.getUnknowns(userType);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public List<Device> getDevicesBySubscriberId(long subscriberId, int offset, int countPerPage) {
		try {
			// offset is a row count, not a page number: the subscriber search action passes the
			// page index times the page size.
			return networkDao.getDevicesBySubscriberId(subscriberId, offset, countPerPage);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public List<Device> getDevicesByModelIdForPage(long modelId, int offset, int countPerPage) {
		try {
			return networkDao.getDevicesByModelIdForPage(modelId, offset, countPerPage);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public List<String> getAllDevices() {
		try {
			return networkDao.getAllDevices();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public List<Device> getDevicesByModelId(long modelId) {
		try {
			return networkDao.getDevicesByModelId(modelId);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public List<Unknown> getUnknowns() {
		try {
			return networkDao.getUnknowns();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public int getDeviceCount(long networkId) {
		try {
			return networkDao.getDeviceCount(networkId);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public int getDeviceCountByModelId(long modelId) {
		// Like removeNetwork, this forwards without wrapping.
		return networkDao.getDeviceCountByModelId(modelId);
	}

	@Override
	public int getDeviceCountBySerial(long networkId, String serial) {
		try {
			return networkDao.getDeviceCountBySerial(networkId, serial);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public int getDeviceCountBySerialAndSubscriberId(long networkId, String serial, long subscriberId) {
		try {
			// Picks the DAO query by the serial: when Util.isStringEmpty reports it empty, devices
			// are counted by network and subscriber alone; otherwise the serial is passed on too.
			if (Util.isStringEmpty(serial))
				return networkDao.getDeviceCountBySubscriberId(networkId, subscriberId);
			else
				return networkDao.getDeviceCountBySerialAndSubscriberId(networkId, serial, subscriberId);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public List<Device> getDevicesForPageByNetworkId(long networkId, int offset, int countPerPage) {
		try {

			return networkDao.getDevicesForPageByNetworkId(networkId, offset, countPerPage);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public Device searchDeviceBySerial(long networkId, String serial) {
		try {
			return networkDao.searchDeviceBySerial(networkId, serial);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public Device searchDeviceBySerialAndSubscriberId(long networkId, long subscriberId, String serial) {
		try {
			return networkDao.searchDeviceBySerialAndSubscriberId(networkId, subscriberId, serial);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public List<Device> searchDevicesForPageByNetworkId(long networkId, String serial, int offset, int countPerPage) {
		try {
			return networkDao.searchDevicesForPageByNetworkId(networkId, serial, offset, countPerPage);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public List<Device> searchDevicesForPageBySubscriberId(long subscriberId, long networkId, String serial, int offset,
			int countPerPage) {
		try {
			// Passes subscriberId before networkId, keeping the interface's argument order.
			return networkDao.searchDevicesForPageBySubscriberId(subscriberId, networkId, serial, offset, countPerPage);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	@Transactional(readOnly = false)
	@Override
	public long setDeviceReboot(String serial) {
		long id;
		try {
			// The read and the following insert or update run inside the same writable
			// transaction.
			Reboot existingReboot = networkDao.getRebootBySerial(serial);
			// No record yet: a new Reboot with status 0 is inserted and the id from addReboot is
			// returned.
			if (existingReboot == null) {
				Reboot reboot = new Reboot();
				reboot.setRebootStatus(0);
				reboot.setSerialNumber(serial);
				id = networkDao.addReboot(reboot);
			} else {
				// Existing record: updateReboot is called with the serial and the id already read
				// is returned, so repeated requests for one serial keep the same id.
				networkDao.updateReboot(serial);
				id = existingReboot.getRebootId();
			}
			return id;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public int getAllDevicesCount() {
		try {
			// Takes no argument, so there is no network or model to filter by.
			return networkDao.getAllDevicesCount();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public String getDeviceParamValue(String serial, String paramName) {
		try {
			// serial and paramName are forwarded as given; the value comes back as a String.
			return networkDao.getDeviceParamValue(serial, paramName);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/*Injection*/
	public void setNetworkDao(INetworkDao networkDao) {
		// Must be called before any method, since each one uses networkDao.
		this.networkDao = networkDao;
	}
}
