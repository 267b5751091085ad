/*
 * Extends a popup message with a player's tournament outcome: whether the tournament is over, the
 * finishing position and the entry fee.
 */
package alnovio;

public class TourPlayerResult extends Popup {
	public boolean isTourOver;
	public int position;
	public String entryFee;

	public TourPlayerResult(final ConfigReader reader, final String path) throws ConfigException {
		super(reader, path);
		this.isTourOver = reader.getBoolean(path + "IsTourOver", true);
		this.position = reader.getIntOrDefault(path + "Position", false, 0);
		// The fee is formatted only when it is positive. A missing or zero fee leaves entryFee
		// null, which appendTo prints as "null".
		final long entryFee = reader.getLongOrDefault(path + "EntryFee", false, 0L);
		if (entryFee > 0L) {
			this.entryFee = MoneyFormat.formatWithCommas(entryFee);
		}
	}

	@Override
	public void appendTo(final StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("isTourOver = " + this.isTourOver);
		buffer.append("\n");
		buffer.append("position = " + this.position);
		buffer.append("\n");
		buffer.append("entryFee = " + this.entryFee);
		buffer.append("\n");
		buffer.append("----\n");
	}

	@Override
	public MessageKind getMessageKind() {
		return MessageCode.TOUR_POPUP;
	}
}
