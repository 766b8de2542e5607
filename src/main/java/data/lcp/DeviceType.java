/*
 * Lists the device kinds, each with a fixed integer code used for storage and a display title.
 */
package data.lcp;

public enum DeviceType {
	ROUTER(1, "Router"),
	MODEM(2, "Modem"),
	PHONE(3, "Phone"),
	CAMERA(4,"Camera"),
	SWITCH(5,"Switch");
		
	private final int value;
	private final String title;
	
	private DeviceType(int v, String title){
		this.value = v;
		this.title = title;
	}
	
	/**
	 * Searches every constant in turn. An unmatched code such as 0 or 6 returns null rather than
	 * throwing.
	 */
	public static DeviceType valueOf(int value) {
		for (DeviceType e : DeviceType.values()) {
            if (e.value == value)
                return e;
        }
        return null;
	}
	
	public int value() {return value; }
	
	public String title() {return title; }

	public int getValue() {
		return value;
	}

	public String getTitle() {
		return title;
	}
}
