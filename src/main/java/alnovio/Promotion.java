package alnovio;

/**
 * A promotion of the player's list (an item of LIST_PROMOTIONS): the promotion data, its id as
 * the gifts screen indexes it, and the screen's state of it (the action offered, a claim under
 * way, the claim's result text).
 */
public class Promotion extends PromotionData {

	public String id;
	public PromotionAction action = PromotionAction.CLAIM;
	public boolean pending;
	public String claimResult;

	/** The PromotionData keys, with PromotionId required here. */
	public Promotion(ConfigReader reader, String prefix) throws ConfigException {
		super(reader, prefix);
		id = reader.getString(prefix + "PromotionId", true);
	}

	@Override
	public void appendDebug(StringBuffer output) {
		super.appendDebug(output);
		output.append("id = ").append(id).append("\n");
	}
}
