/*
 * Error event from an AccountManager in three shapes: source only, source with a zone detail item,
 * or source with a login error type and message.
 */
package alnovio;

public class ErrorEventData extends BaseMessage {

	public final AccountManager source;
	
	public final ConfigItem detail;
	
	public final LoginErrorType errorType;
	public final String message;	
	
	/**
	 * Fields not passed are set to null, so consumers must check which of detail, errorType and
	 * message are present.
	 */
	public ErrorEventData(MessageKind replacement, AccountManager source) {
		super(replacement);

		this.source = source;
		this.detail = null;
		this.errorType = null;
		this.message = null;
	}

	public ErrorEventData(MessageKind replacement, AccountManager source, ConfigItem zoneDetail)
	{
		super(replacement);

		this.source = source;
		this.detail = zoneDetail;		
		this.errorType = null;
		this.message = null;
	}

	public ErrorEventData(MessageKind replacement, AccountManager source, LoginErrorType errorType, String message)
	{
		super(replacement);

		this.source = source;
		this.detail = null;
		this.errorType = errorType;
		this.message = message;
	}
	
	protected MessageKind getMessageKind() {
		return null;
	}
}
