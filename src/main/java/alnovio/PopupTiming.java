package alnovio;

/**
 * The Enum PopupTiming.
 */
public enum PopupTiming
{
	
	/** The START. */
	START(0), 
 /** The EXIT. */
 EXIT(1);

	/** The value. */
	private int value;

	/**
	 * Instantiates a new popup timing.
	 *
	 * @param value the value
	 */
	private PopupTiming(int value)
	{
		// PopupScreenTiming.toTiming matches on these values, so changing them changes how
		// ScreenTiming is parsed.
		this.value = value;
	}

	/**
	 * Gets the value.
	 *
	 * @return the value
	 */
	public int getValue()
	{
		return this.value;
	}
}
