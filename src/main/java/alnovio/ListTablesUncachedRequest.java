/*
 * Inherits the LIST_TABLES type and list name, so only isSecure differs.
 */
package alnovio;

// just like ListTablesRequest but not secure
public class ListTablesUncachedRequest extends ListTablesRequest {

    public ListTablesUncachedRequest(int category, int page, int listCode) {
        super(category,page,listCode);
    }

    // **************************************************************************

    @Override
    public boolean isSecure() {
        return false;
    }

}
