package data.domains;

import java.util.List;

public class Network implements Comparable<Network> {

	private long id;
	private String name;
	private List<Device> devices;

	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the devices
	 */
	public List<Device> getDevices() {
		return devices;
	}

	/**
	 * @param devices
	 *            the devices to set
	 */
	public void setDevices(List<Device> devices) {
		this.devices = devices;
	}

	@Override
	public int compareTo(Network network) {
		return getName().compareTo(network.getName());
	}

}
