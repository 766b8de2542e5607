/*
 * Reads and writes networks, devices, reboot records and device parameter values through an iBATIS
 * SqlMapClient, mostly in the "networks" namespace. Multi-argument methods put their arguments in
 * a HashMap keyed by the property names the statements read, and single-argument methods pass the
 * value directly. Serial searches append "%" so the statement can match the serial as a prefix.
 * Paged listings pass offset and countPerPage, and matching count methods provide totals for
 * paging. The client must be injected through setSqlMapClient first, and any failure is rethrown
 * wrapped in a RuntimeException.
 */
package data.dao;

import com.ibatis.sqlmap.client.SqlMapClient;

import data.domains.ChangedParams;
import data.domains.Device;
import data.domains.Network;
import data.domains.Reboot;
import data.domains.Unknown;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkDaoImpl implements INetworkDao {
	/**
	 * Shared by every method and null until setSqlMapClient is called.
	 */
	private SqlMapClient sqlMapClient;

	public List<Network> getAllNetworks() {
		List<Network> networks;
		try {
			networks = sqlMapClient.queryForList("networks.selectNetworks");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return networks;
	}

	public Network getNetworkById(long networkId) {
		Network network;
		try {
			network = (Network) sqlMapClient.queryForObject(
					"networks.selectNetworkById", networkId);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return network;
	}

	/**
	 * The only method here that uses the "params" namespace instead of "networks".
	 */
	public List<ChangedParams> getAllChangedParams(String serial) {
		List<ChangedParams> params;
		try {
			params = sqlMapClient.queryForList(
					"params.selectAllChangedParams", serial);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return params;

	}

	/**
	 * The key is cast to a boxed Long and not unboxed. If the mapping returns no key, this method
	 * returns null instead of throwing, unlike addReboot.
	 */
	public Long addNewNetwork(Network network) {
		Long networkId;
		try {
			networkId = (Long) sqlMapClient.insert(
					"networks.addNewNetwork", network);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return networkId;
	}

	/**
	 * Removes the network row with the given id. The count of deleted rows is discarded, so an id
	 * that matches nothing is not reported.
	 */
	public void removeNetwork(Long networkId) {
		try {
			sqlMapClient.delete("networks.deleteNewNetwork", networkId);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public Device getDeviceBySerial(String serial) {
		Device device;
		try {
			device = (Device) sqlMapClient.queryForObject("networks.getDeviceBySerial", serial);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return device;
	}

	/**
	 * Passes the user type as the whole parameter. The parameterless overload below runs
	 * "networks.getUnknowns" instead.
	 */
	public List<Unknown> getUnknowns(String userType) {
		List<Unknown> unknowns;
		try {
			unknowns = sqlMapClient.queryForList(
					"networks.selectUnknowns", userType);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return unknowns;

	}

    /**
     * offset and countPerPage go to the statement unchanged, and no range check is done here. A
     * negative value or a zero page size reaches the database as given.
     */
    public List<Device> getDevicesBySubscriberId(long subscriberId, int offset, int countPerPage) {
        List<Device> devices;
        try {
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("subscriberId", subscriberId);
            parameters.put("offset", offset);
            parameters.put("countPerPage", countPerPage);
            devices = sqlMapClient.queryForList("networks.getDevicesBySubscriberId", parameters);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return devices;
    }

    public List<Device> getDevicesByModelIdForPage(long modelId, int offset, int countPerPage) {
        List<Device> devices;
        try {
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("modelId", modelId);
            parameters.put("offset", offset);
            parameters.put("countPerPage", countPerPage);
            devices = sqlMapClient.queryForList("networks.getDevicesByModelIdForPage", parameters);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return devices;
    }

    /**
     * Returns strings, not Device objects, one per row the statement selects.
     */
    public List<String> getAllDevices() {
        List<String> devices;
        try {
            devices = sqlMapClient.queryForList("networks.getAllDevices");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return devices;
    }

    public List<Device> getDevicesByModelId(long modelId) {
        List<Device> devices;
        try {
            devices = sqlMapClient.queryForList("networks.getDevicesByModelId", modelId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return devices;
    }

    public List<Unknown> getUnknowns() {
        List<Unknown> unknowns;
        try {
            unknowns = sqlMapClient.queryForList("networks.getUnknowns");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return unknowns;
    }

	/**
	 * The count is unboxed from Integer, so a null result throws inside the try and comes back as
	 * a RuntimeException.
	 */
	public int getDeviceCount(long networkId) {
		int count;
		try {
			count = (Integer)sqlMapClient.queryForObject(
					"networks.getDeviceCount", networkId);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return count;
	}


    public int getDeviceCountByModelId(long modelId) {
        int count;
        try {
            count = (Integer)sqlMapClient.queryForObject(
                    "networks.getDeviceCountByModelId", modelId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return count;
    }

    /**
     * The serial becomes a prefix pattern. For example, "AB12" becomes "AB12%", which matches
     * every serial starting with AB12. An empty serial becomes "%" and matches all serials, and a
     * null serial becomes the text "null%" through string concatenation.
     */
    public int getDeviceCountBySerial(long networkId, String serial) {
        int count;
        try {
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("networkId", networkId);
            parameters.put("serial", serial + "%");
            count = (Integer)sqlMapClient.queryForObject(
                    "networks.getDeviceCountBySerial", parameters);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return count;
    }

    /**
     * Same prefix pattern as getDeviceCountBySerial, further limited to one subscriber within the
     * network.
     */
    public int getDeviceCountBySerialAndSubscriberId(long networkId, String serial, long subscriberId) {
        int count;
        try {
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("networkId", networkId);
            parameters.put("subscriberId", subscriberId);
            parameters.put("serial", serial + "%");
            count = (Integer)sqlMapClient.queryForObject(
                    "networks.getDeviceCountBySerialAndSubscriberId", parameters);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return count;
    }

    public int getDeviceCountBySubscriberId(long networkId, long subscriberId) {
        int count;
        try {
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("networkId", networkId);
            parameters.put("subscriberId", subscriberId);
            count = (Integer)sqlMapClient.queryForObject(
                    "networks.getDeviceCountBySubscriberId", parameters);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return count;
    }

    /**
     * The unfiltered paged listing for a network. getDeviceCount gives its total.
     */
    public List<Device> getDevicesForPageByNetworkId(long networkId, int offset, int countPerPage) {
        List<Device> devices;
        try {
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("networkId", networkId);
            parameters.put("offset", offset);
            parameters.put("countPerPage", countPerPage);
            devices = sqlMapClient.queryForList("networks.getDevicesForPageByNetworkId", parameters);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return devices;
    }

    /**
     * Uses a prefix pattern but queryForObject, so the statement is expected to produce at most
     * one row. Several devices sharing the prefix make iBATIS raise an error, which arrives here
     * wrapped.
     */
    public Device searchDeviceBySerial(long networkId, String serial) {
        Device device;
        try {
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("networkId", networkId);
            parameters.put("serial", serial + "%");
            device = (Device) sqlMapClient.queryForObject("networks.searchDeviceBySerial", parameters);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return device;
    }

    /**
     * The argument order is networkId, subscriberId, serial, but the map keys are what the
     * statement binds. Swapping the two ids at a call site is not caught because both are long.
     */
    public Device searchDeviceBySerialAndSubscriberId(long networkId, long subscriberId, String serial) {
        Device device;
        try {
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("networkId", networkId);
            parameters.put("subscriberId", subscriberId);
            parameters.put("serial", serial + "%");
            device = (Device) sqlMapClient.queryForObject("networks.searchDeviceBySerialAndSubscriberId", parameters);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return device;
    }

    /**
     * The paged variant of the prefix search. Its total comes from getDeviceCountBySerial with the
     * same serial.
     */
    public List<Device> searchDevicesForPageByNetworkId(long networkId, String serial, int offset, int countPerPage) {
        List<Device> devices;
        try {
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("networkId", networkId);
            parameters.put("serial", serial + "%");
            parameters.put("offset", offset);
            parameters.put("countPerPage", countPerPage);
            devices = sqlMapClient.queryForList("networks.searchDevicesForPageByNetworkId", parameters);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return devices;
    }

    /**
     * The paged prefix search for one subscriber. getDeviceCountBySerialAndSubscriberId with the
     * same arguments gives the total.
     */
    public List<Device> searchDevicesForPageBySubscriberId(long subscriberId, long networkId, String serial, int offset, int countPerPage) {
        List<Device> devices;
        try {
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("subscriberId", subscriberId);
            parameters.put("networkId", networkId);
            parameters.put("serial", serial + "%");
            parameters.put("offset", offset);
            parameters.put("countPerPage", countPerPage);
            devices = sqlMapClient.queryForList("networks.searchDevicesForPageBySubscriberId", parameters);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return devices;
    }

	/**
	 * Returns null when the serial has no reboot record.
	 */
	public Reboot getRebootBySerial(String serial) {
		Reboot reboot;
		try {
			reboot = (Reboot) sqlMapClient.queryForObject(
					"networks.getRebootBySerial", serial);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return reboot;
	}

	/**
	 * Unlike addNewNetwork, the key is unboxed to a primitive long, so a mapping without a
	 * returned key ends in a RuntimeException.
	 */
	public long addReboot(Reboot reboot) {
		long id = 0;
		try {
			id = (Long) sqlMapClient.insert("networks.addReboot", reboot);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return id;
	}

	/**
	 * Changes the reboot record for the serial. Rows changed are not counted.
	 */
	public void updateReboot(String serial) {
		try {
			sqlMapClient.update("networks.updateReboot", serial);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Runs without a parameter and unboxes the Integer result in the same way as the other count
	 * methods.
	 */
	public int getAllDevicesCount() {
		int count;
		try {
			count = (Integer)sqlMapClient.queryForObject("networks.getAllDevicesCount");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return count;
	}

	/**
	 * toString turns any result type into text. For example, an Integer 5 becomes "5". When no row
	 * matches, calling toString on null throws a NullPointerException, which is wrapped, so a
	 * missing value is never returned as null.
	 */
	public String getDeviceParamValue(String serial, String paramName) {
		String value;
		try {
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("serial", serial);
			parameters.put("paramName", paramName);
			value = sqlMapClient.queryForObject("networks.selectDeviceParamValue",
					parameters).toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return value;
	}

	/**
	 * Injection point for the client used by every statement in this class.
	 */
	public void setSqlMapClient(SqlMapClient sqlMapClient) {
		this.sqlMapClient = sqlMapClient;
	}

}
