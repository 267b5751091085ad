/*
 * Secure request without attributes that sends ReJoinTour, typed TABLE_DATA like FindSeatRequest.
 */
package alnovio;

public class ReJoinTourRequest extends BaseRequest {

    // **************************************************************************

    public static ReJoinTourRequest create() {
        // Factory that does the same as the default constructor.
        return new ReJoinTourRequest();
    }

    // **************************************************************************

    @Override
    public MessageKind getType() {
        return ErrorType.TABLE_DATA;
    }

    @Override
    public String getCommandName() {
        return TableCommand.ReJoinTour.toString();
    }

    @Override
    public boolean isSecure() {
        return true;
    }

}
