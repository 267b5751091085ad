package alnovio;

import com.telletia.dragonplaypoker.R;

/**
 * Kinds of the events the table posts to itself.
 */
public enum TableEventType implements MessageKind {
    CLEAR_TABLE_COMPONENTS,
    PLAYER;

    @Override
    public int getId() {
        return R.id.enum_table_event_type;
    }

    @Override
    public String getKey() {
        return name();
    }
}
