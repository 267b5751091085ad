package alnovio;

/**
 * The daily bonus of the current day: which day of the series it is, the amount, and whether it
 * was already shown (BaseActivity.checkDailyBonus sets shown before showing it).
 */
public class DailyBonusState {

	public int day;
	public long amount;
	public boolean shown;

	/** Reads "<prefix>Day" and "<prefix>Amount" (both optional, 0 by default). */
	public DailyBonusState(ConfigReader reader, String prefix) throws ConfigException {
		this.day = reader.getInt(prefix + "Day", false, 0);
		this.amount = reader.getLong(prefix + "Amount", false, 0L);
	}
}
