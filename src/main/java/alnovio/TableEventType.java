package alnovio;

import com.telletia.dragonplaypoker.R;

/**
 * Kinds of the events the table posts to itself, and of the card lists made from a game frame
 * (the hole cards dealt, the cards shown at showdown). PLAYER is also the kind of every player
 * record a frame carries (a PLAYER_SIT seats it).
 */
public enum TableEventType implements MessageKind {
    CLEAR_TABLE_COMPONENTS,
    PLAYER,
    LIST_DEAL_PLAYERS_CARDS,
    LIST_UPDATE_PLAYERS_CARDS;

    @Override
    public int getId() {
        return R.id.enum_table_event_type;
    }

    @Override
    public String getKey() {
        return name();
    }
}
