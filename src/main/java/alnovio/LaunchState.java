package alnovio;

/**
 * Flags the server sets during start-up that the loading screen reads (the forced age gate).
 */
public class LaunchState {

	private static final LaunchState INSTANCE = new LaunchState();

	private volatile boolean ageGateForced = false;

	public static LaunchState getInstance() {
		return INSTANCE;
	}

	public boolean isAgeGateForced() {
		return ageGateForced;
	}

	public void setAgeGateForced(boolean forced) {
		this.ageGateForced = forced;
	}
}
