package alnovio;

/**
 * What the data factory's readPromotion hook returns: a settings section whose promotion keys are
 * common to every lobby (the concrete type is GameSettingsData).
 */
public class PromotionBase extends BaseMessage {

	/** Whether promotions may be shown at all; "PromotionsEnabled", true by default. */
	public boolean promotionsEnabled;

	public PromotionBase() {
	}

	public PromotionBase(ConfigReader reader, String prefix) throws ConfigException {
		this.promotionsEnabled = reader.getBoolean(prefix + "PromotionsEnabled", false, true);
	}

	@Override
	public void describe(StringBuffer buffer) {
		super.describe(buffer);
		buffer.append("promotionsEnabled = ").append(promotionsEnabled).append("\n");
	}
}
