package alnovio;

/**
 * A promotion as the server describes it in CLAIM_PROMOTION (status 1) and the promotion lists:
 * its id and code, who sent it, the amount it gives and its texts. Only PromotionCode is
 * required.
 */
public class PromotionData extends BaseMessage {

    public long promotionId;
    public String promotionCode;
    public String senderId;
    public String senderName;
    public long amount;
    public String title;

    public PromotionData(ConfigReader reader, String prefix) throws ConfigException {
        promotionCode = reader.getString(prefix + "PromotionCode", true);
        promotionId = reader.getLong(prefix + "PromotionId", false, 0L);
        senderId = reader.getString(prefix + "SenderId", false, null);
        senderName = reader.getString(prefix + "SenderName", false, null);
        amount = reader.getLong(prefix + "Amount", false, 0L);
        title = reader.getString(prefix + "Title", false, null);
    }

    @Override
    public void appendDebug(StringBuffer output) {
        output.append("promotionId = ").append(promotionId).append("\n");
        output.append("promotionCode = ").append(promotionCode).append("\n");
        output.append("sender = ").append(senderId).append(" ").append(senderName).append("\n");
        output.append("amount = ").append(amount).append("\n");
        output.append("title = ").append(title).append("\n");
    }
}
