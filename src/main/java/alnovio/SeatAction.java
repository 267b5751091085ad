/*
 * Button action that seats the player through the screen's state manager, using the room request
 * and room config built by ProtocolAction.createJoinSeatAction. The screen must implement
 * StateManagerHolder, and execute returns true.
 */
package alnovio;

class SeatAction extends ButtonStyle {


    final ProtocolAction protocolAction;
    final PopupContext screen;
    final RoomRequest seatParams;
    final RoomConfig rules;

    SeatAction(ProtocolAction action, PopupContext screen1, RoomRequest params, RoomConfig rules1) {
        protocolAction = action;
        screen = screen1;
        seatParams = params;
        rules = rules1;
    }

    @Override
    protected boolean execute() {
        StateManager manager = ((StateManagerHolder) screen).getStateManager();
        manager.seat(seatParams, rules);
        return true;
    }
}
