/*
 * Wraps one in-app store response code with a readable message. The constructor always derives the
 * message through describe, so a caller's text gains the code's description and a null or blank
 * text is replaced by it. isSuccess and toString then only read these two immutable fields.
 */
package alnovio;

/**
 * The outcome of a call to the in-app store: a response code (the store's codes, 0 = OK,
 * 1 = cancelled by the user, negative = a client-side failure) and a message.
 */
public class InAppResult
{
	/**
	 * The store's own codes, 0 through 8; of these, only RESULT_OK counts as success.
	 */
	public static final int RESULT_OK                  = 0;
	public static final int RESULT_USER_CANCELED       = 1;
	public static final int RESULT_SERVICE_UNAVAILABLE = 2;
	public static final int RESULT_BILLING_UNAVAILABLE = 3;
	public static final int RESULT_ITEM_UNAVAILABLE    = 4;
	public static final int RESULT_DEVELOPER_ERROR     = 5;
	public static final int RESULT_ERROR               = 6;
	public static final int RESULT_ITEM_ALREADY_OWNED  = 7;
	public static final int RESULT_ITEM_NOT_OWNED      = 8;

	/**
	 * Codes raised on the client side, all negative so they never overlap the store's codes.
	 */
	public static final int CLIENT_REMOTE_EXCEPTION    = -1001;
	public static final int CLIENT_BAD_RESPONSE        = -1002;
	public static final int CLIENT_VERIFICATION_FAILED = -1003;
	public static final int CLIENT_SEND_INTENT_FAILED  = -1004;
	public static final int CLIENT_USER_CANCELLED      = -1005;
	public static final int CLIENT_UNKNOWN_PURCHASE    = -1006;
	public static final int CLIENT_MISSING_TOKEN       = -1007;
	public static final int CLIENT_UNKNOWN_ERROR       = -1008;
	public static final int CLIENT_NOT_READY           = -1009;

	private final int    response;
	private final String message;

	public InAppResult(int response, String message)
	{
		this.response = response;
		// Example: (7, "Purchase failed") gives "Purchase failed (response: 7:Item Already
		// Owned)", while (7, "  ") gives just "7:Item Already Owned".
		this.message  = (message == null || message.trim().length() == 0)
				? describe(response)
				: message + " (response: " + describe(response) + ")";
	}

	public int getResponse()
	{
		return response;
	}

	public String getMessage()
	{
		return message;
	}

	/**
	 * Both cancel codes, 1 and -1005, count as failures here, like every code other than 0.
	 */
	public boolean isSuccess()
	{
		return response == RESULT_OK;
	}

	/** A text for a response code. */
	public static String describe(int response)
	{
		switch (response)
		{
			case RESULT_OK:                  return "0:OK";
			case RESULT_USER_CANCELED:       return "1:User Canceled";
			case RESULT_SERVICE_UNAVAILABLE: return "2:Service Unavailable";
			case RESULT_BILLING_UNAVAILABLE: return "3:Billing Unavailable";
			case RESULT_ITEM_UNAVAILABLE:    return "4:Item unavailable";
			case RESULT_DEVELOPER_ERROR:     return "5:Developer Error";
			case RESULT_ERROR:               return "6:Error";
			case RESULT_ITEM_ALREADY_OWNED:  return "7:Item Already Owned";
			case RESULT_ITEM_NOT_OWNED:      return "8:Item not owned";
			case CLIENT_REMOTE_EXCEPTION:    return "-1001:Remote exception during initialization";
			case CLIENT_BAD_RESPONSE:        return "-1002:Bad response received";
			case CLIENT_VERIFICATION_FAILED: return "-1003:Purchase signature verification failed";
			case CLIENT_SEND_INTENT_FAILED:  return "-1004:Send intent failed";
			case CLIENT_USER_CANCELLED:      return "-1005:User cancelled";
			case CLIENT_UNKNOWN_PURCHASE:    return "-1006:Unknown purchase response";
			case CLIENT_MISSING_TOKEN:       return "-1007:Missing token";
			case CLIENT_UNKNOWN_ERROR:       return "-1008:Unknown error";
			case CLIENT_NOT_READY:           return "-1009:Billing not ready";
			// An unlisted code still shows its number, e.g. 42 gives "42:Unknown", so describe
			// never returns null.
			default:                         return response + ":Unknown";
		}
	}

	@Override
	public String toString()
	{
		return "InAppResult: " + message;
	}
}
