package alnovio;

/**
 * Status popup of types 100/101: the player reached a status. The status id and image come from
 * the popup's extra data; title, subtitle and text from the base popup.
 */
public class StatusPopupPlayer extends Popup {

	/** The status reached, or -1 when absent. */
	public int statusId;
	/** The status name, or null when absent. */
	public String statusName;
	/** Image of the status badge, or null when absent. */
	public String statusImageUrl;
	/** Amount won with the status, 0 when absent. */
	public long bonusAmount;

	public StatusPopupPlayer(ConfigReader reader, String prefix) throws ConfigException {
		super(reader, prefix);
		this.statusId = ExtraDataReader.readExtraInt(reader, prefix, "StatusId", false, -1);
		this.statusName = ExtraDataReader.readExtraString(reader, prefix, "StatusName", false, null);
		this.statusImageUrl = ExtraDataReader.readExtraString(reader, prefix, "StatusImageUrl", false, null);
		this.bonusAmount = ExtraDataReader.readExtraLong(reader, prefix, "BonusAmount", false, 0L);
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("statusId = ").append(statusId).append("\n");
		buffer.append("statusName = ").append(statusName).append("\n");
		buffer.append("statusImageUrl = ").append(statusImageUrl).append("\n");
		buffer.append("bonusAmount = ").append(bonusAmount).append("\n");
	}
}
