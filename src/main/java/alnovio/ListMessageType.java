package alnovio;

import com.telletia.dragonplaypoker.R;

/**
 * Kinds of the card lists made from a game frame.
 */
public enum ListMessageType implements MessageKind {
    LIST_DEAL_PLAYERS_CARDS,
    LIST_UPDATE_PLAYERS_CARDS;

    @Override
    public int getId() {
        return R.id.enum_list_message_type;
    }

    @Override
    public String getKey() {
        return name();
    }
}
