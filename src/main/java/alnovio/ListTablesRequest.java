/*
 * Secure list request for tables that passes the category, page and list code to ListRequest and
 * names itself by LIST_TABLES.
 */
package alnovio;

public class ListTablesRequest extends ListRequest {

    public ListTablesRequest(int category, int page, int listCode) {
        super(category,page, listCode);
    }

    // **************************************************************************

    @Override
    public MessageKind getType() {
        return GameListType.LIST_TABLES;
    }

    @Override
    protected String getListName() {
        return GameListType.LIST_TABLES.getCommandName();
    }

    /**
     * The uncached subclass overrides this to false.
     */
    @Override
    public boolean isSecure() {
        return true;
    }

}
