package alnovio;

/**
 * The player's promotions (LIST_PROMOTIONS), the answer to ListPromotions: the list layout,
 * Elements.~Count (required) and one Promotion per Elements<i>.
 */
public class PromotionListMessage extends TourTableMessage {

	public Promotion[] promotions;

	public PromotionListMessage(ConfigReader reader, String prefix) throws ConfigException {
		super(reader, prefix + "Elements.");
		promotions = new Promotion[count];
		for (int i = 0; i < count; i++) {
			promotions[i] = new Promotion(reader, prefix + "Elements" + i + ".");
		}
		elements = promotions;
	}

	@Override
	protected MessageKind getType() {
		return ErrorType.LIST_PROMOTIONS;
	}

	@Override
	public void appendDebugInfo(StringBuffer sb) {
		super.appendDebugInfo(sb);
		appendArray(sb, "promotions", promotions);
	}
}
