package alnovio;

/**
 * The result of sending a promotion to a buddy (CREATE_PROMOTION): the result code (1 = sent),
 * the promotion it used up (null when none), the buddy it went to, the server's details text and
 * the buddy's social id when the gift should also go out as a social request.
 */
public class CreatePromotionMessage extends BaseMessage {

	public int resultCode;
	public String promotionId;
	public String recipientId;
	public String details;
	public String socialId;

	/** ResultCode and RecipientId are required; the other keys are optional. */
	public CreatePromotionMessage(ConfigReader reader, String prefix) throws ConfigException {
		super(ErrorType.CREATE_PROMOTION);
		resultCode = reader.getInt(prefix + "ResultCode", true);
		recipientId = reader.getString(prefix + "RecipientId", true);
		promotionId = reader.getString(prefix + "PromotionId", false, null);
		details = reader.getString(prefix + "Details", false, null);
		socialId = reader.getString(prefix + "SocialId", false, null);
	}

	@Override
	public void appendDebug(StringBuffer buffer) {
		buffer.append("resultCode = ").append(resultCode).append("\n");
		buffer.append("promotionId = ").append(promotionId).append("\n");
		buffer.append("recipientId = ").append(recipientId).append("\n");
		buffer.append("details = ").append(details).append("\n");
		buffer.append("socialId = ").append(socialId).append("\n");
	}
}
