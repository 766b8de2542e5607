package data.lcp;

public enum UserType {
	ADMINISTRATOR(1, "Administrator"),
	OPERATOR(2, "Operator");

	private final int value;
	private final String title;

	private UserType(int v, String title){
		this.value = v;
		this.title = title;
	}

	public static UserType valueOf(int value) {
		for (UserType e : UserType.values()) {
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
