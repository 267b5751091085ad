/*
 * Reads one tournament type's name, id and banner settings under a path prefix and prints them.
 * The static constants copy the ids of the tournament kinds from GameCategory so callers can
 * compare them with id.
 */
package alnovio;

public class TournamentTypes extends BaseMessage {
	public String name;
	public int id;
	public GameBannerData settings;
	/**
	 * These constants are read once when the class initializes. For example, id == sitNGoType
	 * tests for that kind.
	 */
	public static final int sitNGoType = GameCategory.TOUR_TYPE_SIT_N_GO.getId();
	public static final int shootOutType = GameCategory.TOUR_TYPE_SHOOT_OUT.getId();
	public static final int shootOutProType = GameCategory.TOUR_TYPE_SHOOT_OUT_PRO.getId();
	public static final int doubleOrNothingType = GameCategory.TOUR_TYPE_DOUBLE_OR_NOTHING.getId();
	public static final int twoRoundsShootOutType = GameCategory.TOUR_TYPE_2_ROUNDS_SHOOT_OUT.getId();

	public TournamentTypes(final ConfigReader reader, final String path)
			throws ConfigException {
		this.name = reader.getString(path + "Name", true);
		this.id = reader.getInt(path + "Id", true);
		this.settings = new GameBannerData(reader, path);
	}

	@Override
	public void appendTo(final StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("name = " + this.name);
		buffer.append("\n");
		buffer.append("id = " + this.id);
		buffer.append("\n");
		this.settings.describe(buffer);
		buffer.append("\n");
		buffer.append("----\n");
	}

	@Override
	protected MessageKind getMessageKind() {
		return null;
	}
}
