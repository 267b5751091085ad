/*
 * A verified Amazon purchase: the base class reads the common Dismiss, Success and PurchaseAmount
 * fields, and this class adds the user id, request id and purchase token.
 */
package alnovio;

public class AmazonVerifiedTransaction extends PurchaseResult {
	public String userId;
	public String requestId;
	public String purchaseToken;

    public AmazonVerifiedTransaction(ConfigReader reader, String paramsPrefix) throws ConfigException {
        // The three Amazon keys share the base prefix and are all required, so any one of them
        // missing raises ConfigException.
        super(reader, paramsPrefix);
        userId = reader.getString(paramsPrefix + "UserId", true);
        requestId = reader.getString(paramsPrefix + "RequestId", true);
        purchaseToken = reader.getString(paramsPrefix + "PurchaseToken", true);
    }

	@Override
	protected MessageKind getType() {
		return ErrorType.AMAZON_VERIFIED_TRANSACTION;
	}

	@Override
	public void appendDebug(StringBuffer output) {
		super.appendDebug(output);
        output.append("\n");
        output.append("***** Amazon Verified Transaction*****");
		output.append("userId=" + userId);
        output.append("\n");
        output.append("requestId=" + requestId);
        output.append("\n");
		// The purchase token is printed under the label "approvedToken".
		output.append("approvedToken=" + purchaseToken);
        output.append("\n");
		output.append("----\n");
	}
}
