package alnovio;

/**
 * Event with id 15: an image asked for with VersionedImageLoader.fetch has loaded (COMPLETE, the bitmap in
 * request.response.value) or failed (FAILURE). The request carries the params given to fetch.
 */
public class ImageEvent extends BaseGameEvent {

	public enum Result {
		COMPLETE,
		FAILURE
	}

	private final ImageRequest request;

	public ImageEvent(ImageRequest request, Result result) {
		super(result);
		this.request = request;
	}

	public ImageRequest getRequest() {
		return request;
	}

	public Result getResult() {
		return (Result) type;
	}

	@Override
	public int getEventId() {
		return 15;
	}
}
