/*
 * Button action that asks the application's player state to leave the table named by the TableId
 * config value. ProtocolAction passes null when that key is absent.
 */
package alnovio;

import com.telletia.infra.application.BaseApplication;

class LeaveGameTableAction extends ButtonStyle {

    final ProtocolAction protocolAction;
    final String tableId;

    LeaveGameTableAction(ProtocolAction action, String tableId1) {
        protocolAction = action;
        tableId = tableId1;
    }

    @Override
    protected boolean execute() {
        BaseApplication.getInstance().getPlayerState().leaveGameTable(tableId);
        return false;
    }
}
