/*
 * The result of claiming a promotion code: the status, the code, an optional message, and, only on
 * status 1, a send-back flag and the promotion details.
 */
package alnovio;

public class ClaimPromotion extends BaseMessage {

    public int status;
    public String promotionCode;
    public boolean canSendBack;
    public PromotionData promotionData;
    public String claimMessage;

    public ClaimPromotion(ConfigReader reader, String paramsPrefix) throws ConfigException {
        promotionCode = reader.getString(paramsPrefix + "PromotionCode", true);
        status = reader.getInt(paramsPrefix + "Status", true);
        claimMessage = reader.getString(paramsPrefix + "ClaimMessage", false);
        // Status 1 makes CanSendBack required and parses the promotion data from the same prefix;
        // any other status leaves canSendBack false and promotionData null.
        if (status == 1) {
            canSendBack = reader.getBoolean(paramsPrefix + "CanSendBack", true);
            promotionData = ProtocolRegistry.getInstance().getFactory().parsePromotionData(reader, paramsPrefix);
        }
    }

    @Override
    public void appendDebug(StringBuffer output) {
        super.appendDebug(output);
        // The status is printed under the label "actionStatus", and claimMessage and canSendBack
        // are not printed.
        output.append("actionStatus = " + status);
        output.append("\n");
        output.append("promotionCode = " + promotionCode);
        output.append("\n");
        // promotion data is only read when status is 1
        if (promotionData != null) {
            promotionData.appendDebug(output);
        }
        output.append("----\n");
    }

    @Override
    public MessageKind getType() {
        return ErrorType.CLAIM_PROMOTION;
    }
}
