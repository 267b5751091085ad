package alnovio;

/**
 * Names of the player-status icons in Statuses/statuses.atlas: one region per status id, named
 * "status_" followed by the id.
 */
public final class StatusIcons {

    static final String PREFIX = "status_";

    private StatusIcons() {
    }

    /** The region of the icon of the given status id, e.g. "3" gives "status_3". */
    public static String regionName(String statusId) {
        return PREFIX + statusId;
    }
}
