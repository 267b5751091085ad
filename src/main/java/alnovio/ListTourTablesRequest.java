/*
 * Secure list request typed and named by LIST_TOUR_TABLES; the shorter constructors pass -1 for
 * unset values.
 */
package alnovio;

public class ListTourTablesRequest extends ListRequest {

    public ListTourTablesRequest(int category, int page, int listCode) {
        super(category, page,listCode);
    }
    
    /**
     * The tour type id goes in as the list code, e.g. 3 becomes (-1, -1, 3).
     */
    public ListTourTablesRequest(int tourTypeId)
    {
        this(-1,-1,tourTypeId);
    }
    
    /**
     * All three values are -1, so no category, page or list code is chosen.
     */
    public ListTourTablesRequest() {
        this(-1, -1, -1);
    }

    // **************************************************************************

    @Override
    public MessageKind getType() {
        return GameListType.LIST_TOUR_TABLES;
    }

    @Override
    protected String getListName() {
        return GameListType.LIST_TOUR_TABLES.getCommandName();
    }

    @Override
    public boolean isSecure() {
        return true;
    }

}
