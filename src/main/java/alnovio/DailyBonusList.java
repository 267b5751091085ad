package alnovio;

/**
 * The daily bonus series (LIST_DAILY_BONUSES): one DailyBonusState (Day, Amount) per
 * Elements<i>. and Elements.CurrentDay, the day of the series the player is at today (0 when no
 * bonus is due). getCurrent() is today's bonus, the one the lobby shows.
 */
public class DailyBonusList extends TourTableMessage {

	public DailyBonusState[] days;
	public int currentDay;

	public DailyBonusList(ConfigReader reader, String prefix) throws ConfigException {
		super(reader, prefix + "Elements.");
		currentDay = reader.getInt(prefix + "Elements.CurrentDay", false, 0);
		days = new DailyBonusState[count];
		for (int i = 0; i < count; i++) {
			days[i] = new DailyBonusState(reader, prefix + "Elements" + i + ".");
		}
	}

	/** Today's bonus, or null when no day of the series matches CurrentDay. */
	public DailyBonusState getCurrent() {
		for (DailyBonusState day : days) {
			if (day.day == currentDay) {
				return day;
			}
		}
		return null;
	}

	@Override
	protected MessageKind getType() {
		return ErrorType.LIST_DAILY_BONUSES;
	}

	@Override
	public void appendDebugInfo(StringBuffer sb) {
		super.appendDebugInfo(sb);
		sb.append("currentDay = ").append(currentDay).append("\n");
	}
}
