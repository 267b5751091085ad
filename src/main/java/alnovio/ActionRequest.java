/*
 * Base for in-table action requests, whose message kind is left null here.
 */
package alnovio;

public abstract class ActionRequest extends BaseRequest {

    // **************************************************************************

    @Override
    public MessageKind getType() {
        return null;
    }

}
