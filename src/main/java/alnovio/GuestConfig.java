package alnovio;

/**
 * What a guest (an account without a login) may do. The server's GuestRestrictions register
 * here when they arrive; until then defaultRestrictions applies (nothing restricted).
 */
public enum GuestConfig {
	INSTANCE;

	/** Bit mask used when the server sends no GuestRestrictions; 0 restricts nothing. */
	public static final int defaultRestrictions = 0;

	private GuestRestrictions restrictions;

	public void register(GuestRestrictions restrictions) {
		this.restrictions = restrictions;
	}

	/** True unless the registered restrictions (or the default mask) restrict the permission. */
	public boolean isAllowed(GuestPermission permission) {
		if (restrictions == null) {
			return (permission.getBit() & defaultRestrictions) == 0;
		}
		return !restrictions.hasRestriction(permission);
	}
}
