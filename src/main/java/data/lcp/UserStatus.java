package data.lcp;

public enum UserStatus {
	PENDING(1, "Pending"),
	ACTIVATED(2, "Activated"),
	DELETED(3, "Deleted");

	private final int value;
	private final String title;

	private UserStatus(int v, String title){
		this.value = v;
		this.title = title;
	}

	public static UserStatus valueOf(int value) {
		for (UserStatus e : UserStatus.values()) {
            if (e.value == value)
                return e;
        }
        return null;
	}

	public int getValue() {
		return value;
	}

	public String getTitle() {
		return title;
	}
}
