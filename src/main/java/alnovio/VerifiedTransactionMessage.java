package alnovio;

/**
 * The server's verification of a store purchase (GOOGLE_VERIFIED_TRANSACTION and, through
 * PurchaseResult, AMAZON_VERIFIED_TRANSACTION). Keys: Success, ProductId, PurchaseToken,
 * OrderId. The billing provider finishes (consumes) the verified purchase with the token.
 */
public class VerifiedTransactionMessage extends BaseMessage
{
	protected boolean verified;
	protected String  productId;
	protected String  token;
	protected String  orderId;

	public VerifiedTransactionMessage()
	{
	}

	/** GOOGLE_VERIFIED_TRANSACTION. */
	public VerifiedTransactionMessage(ConfigReader reader, String prefix) throws ConfigException
	{
		this(reader, prefix, ErrorType.GOOGLE_VERIFIED_TRANSACTION);
	}

	public VerifiedTransactionMessage(ConfigReader reader, String prefix, MessageKind kind) throws ConfigException
	{
		super(kind);
		verified  = reader.getBooleanOrDefault(prefix + "Success", false, false);
		productId = reader.getStringOrDefault(prefix + "ProductId", false, null);
		token     = reader.getStringOrDefault(prefix + "PurchaseToken", false, null);
		orderId   = reader.getStringOrDefault(prefix + "OrderId", false, null);
	}

	/** Whether the server accepted the purchase. */
	public boolean isVerified()
	{
		return verified;
	}

	/** The store's token (Google) or receipt id (Amazon) of the purchase. */
	public String getPurchaseToken()
	{
		return token;
	}

	@Override
	public void appendDebug(StringBuffer output)
	{
		super.appendDebug(output);
		output.append("verified = ").append(verified).append("\n");
		output.append("productId = ").append(productId).append("\n");
		output.append("orderId = ").append(orderId).append("\n");
	}
}
