/*
 * Common base for room-list requests, named by LIST_ROOMS and secure only when built with filtered
 * set to true.
 */
package alnovio;

/**
 * Base class of the list rooms requests.
 */
public abstract class ListRoomsBase extends ListRequest {
    boolean filtered;
    
    public ListRoomsBase(int category, int page, int listCodeId, boolean filtered) {
        super(category, page, listCodeId);
        this.filtered = filtered;
        // The parent's filtered setting is set to true every time, whatever filtered argument is
        // stored here.
        setFiltered(true);
    }
    
    @Override
    protected String getListName() {
        return GameListType.LIST_ROOMS.getCommandName(); 
    }
    
    @Override
    public boolean isSecure() {
        return filtered;
    }
}
