package alnovio;

/**
 * Login data saved by the server for a reconnect (ServerSavedData's login data), handed to the
 * state manager to log in again.
 */
public interface LoginParams extends ActionParam {
}
