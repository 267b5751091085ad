/*
 * Shared base for purchase results, reading three optional flags and amounts from config.
 * Subclasses add their own fields and the message kind.
 */
package alnovio;

public abstract class PurchaseResult extends VerifiedTransactionMessage {
	public final boolean dismiss;
	public final boolean success;
	public final float purchaseAmount;

	/**
	 * Builds a <code>PurchaseResult</code> instance.
	 */
    public PurchaseResult(ConfigReader reader, String paramsPrefix) throws ConfigException {
        // All three keys are optional, defaulting to false, false and 0f.
        dismiss = reader.getBooleanOrDefault(paramsPrefix + "Dismiss", false, false);
        success = reader.getBooleanOrDefault(paramsPrefix + "Success", false, false);
        purchaseAmount = reader.getFloatOrDefault(paramsPrefix + "PurchaseAmount", false, 0f);
    }

	@Override
	public void appendDebug(StringBuffer output) {
		// No "----" closing line is written here; subclasses such as AmazonVerifiedTransaction
		// append it after their own fields.
		super.appendDebug(output);
		output.append("dismiss = " + dismiss);
		output.append("\n");
		output.append("success = " + success);
		output.append("\n");
		output.append("purchaseAmount = " + purchaseAmount);
		output.append("\n");
	}
}
