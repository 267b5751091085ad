package alnovio;

import com.telletia.dragonplaypoker.R;

/**
 * Kinds of the events the client raises itself: connection and third-party login.
 */
public enum ClientEventType implements MessageKind {
    ADVERTISER_ID_RETRIEVED,
    APP_FINISHING,
    CONNECTION_ERROR,
    CONNECTION_REQUEST_CONNECT,
    THIRD_PARTY_LOGIN_DONE,
    THIRD_PARTY_LOGIN_REQUIRED,
    THIRD_PARTY_LOGOUT_DONE,
    THIRD_PARTY_LOGOUT_REQUIRED,
    THIRD_PARTY_SERVER_ERROR;

    @Override
    public int getId() {
        return R.id.enum_client_event_type;
    }

    @Override
    public String getKey() {
        return name();
    }
}
