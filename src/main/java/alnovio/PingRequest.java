package alnovio;

/**
 * A fire-and-forget request to a message's URL (the campaign ping AppUtils.enqueueRequest queues
 * when a campaign event cannot be sent now): nothing listens and nothing is cached; the message is
 * the request's tag.
 */
public class PingRequest extends ImageRequest {

	public PingRequest(String url, BaseMessage message) {
		super(url, null, CacheMode.DONT_SAVE, null);
		setTag(message);
	}
}
