/*
 * Names the signals the client state machine sends to the screens; each constant is a MessageKind
 * whose id marks the enum as a whole and whose key is the constant's own name.
 */
package alnovio;

import com.telletia.dragonplaypoker.R;

/**
 * Kinds of the signals of the client state machine to the screens.
 */
public enum StateMachineMessageType implements MessageKind {
    SM_AGE_GATE_REJECTED,
    SM_AGE_GATE_VERIFIED,
    SM_APP_RESTART,
    SM_CONNECTED,
    SM_CONNECTION_ERROR,
    SM_GAME_SERVER_MESSAGE,
    SM_LOYALTY_HIDE_GUI_NOW,
    SM_LOYALTY_SHOW_GUI_WHEN_READY,
    SM_MAIN_LOGIN_LOST,
    SM_NEW_ANALYTIC_SESSION,
    SM_PROGRESS_HIDE_PLEASE,
    SM_PROGRESS_SHOW_NEEDED,
    SM_RAW_SERVER_MESSAGE,
    SM_REGISTRATION_STATE,
    SM_SERVER_ERROR_REQUIRES_HANDLING,
    SM_SERVER_POPUP,
    SM_SERVER_SAVED_DATA,
    SM_SHOW_AGE_GATE,
    SM_STARTED_SWITCH_ACCOUNT,
    SM_STORAGE_STATE_CHANGED,
    SM_USER_ACCOUNT_SWITCHED;

    @Override
    public int getId() {
        // Every constant returns this same id, so it tells only this enum apart from other kinds;
        // getKey tells the constants apart.
        return R.id.enum_state_machine_type;
    }

    @Override
    public String getKey() {
        return name();
    }
}
