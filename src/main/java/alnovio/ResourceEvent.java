package alnovio;

/**
 * Event with id 7: a resource request (image, file, JSON) ended. The request holds the url, its
 * attributes and the result.
 */
public class ResourceEvent extends BaseGameEvent {

	public final ImageRequest request;

	public ResourceEvent(ImageRequest request, RequestStatus status) {
		super(status);
		this.request = request;
	}

	public RequestStatus getStatus() {
		return (RequestStatus) type;
	}

	@Override
	public RequestStatus getEventType() {
		return getStatus();
	}

	@Override
	public int getEventId() {
		return 7;
	}
}
