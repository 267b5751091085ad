package alnovio;

/**
 * SM_SERVER_ERROR_REQUIRES_HANDLING: a server error the activity shows.
 */
public class ServerErrorMessage extends SmServerErrorData {

	public ServerErrorMessage(ServerEvent event) {
		super(event);
	}

	public ServerEvent getServerEvent() {
		return getError();
	}
}
