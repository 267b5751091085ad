package alnovio;

/**
 * The channel a message travels on: from the server, or made inside the client.
 */
public enum MessageChannel {
	SERVER,
	INTERNAL
}
