/*
 * Secure list request typed and named by LIST_TOUR_TYPES.
 */
package alnovio;

public class ListTourTypesRequest extends ListRequest {

    public ListTourTypesRequest(int category, int page, int listCode) {

    }

    /**
     * The no-argument form passes -1 for the category, page and list code.
     */
    public ListTourTypesRequest() {
        this(-1, -1,  -1);
    }

    // **************************************************************************

    @Override
    public MessageKind getType() {
        return GameListType.LIST_TOUR_TYPES;
    }

    @Override
    protected String getListName() {
        return GameListType.LIST_TOUR_TYPES.getCommandName();
    }

    @Override
    public boolean isSecure() {
        return true;
    }

}
