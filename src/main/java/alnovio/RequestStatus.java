package alnovio;

/**
 * Outcome of a request to the server or of a resource request, used as an event type by the
 * listeners of its owner (StringTable raises SUCCEEDED when its request has been answered).
 */
public enum RequestStatus {
    PENDING,
    SUCCEEDED,
    FAILED,
    CANCELLED;
}
