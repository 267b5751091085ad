package alnovio;

import com.telletia.dragonplaypoker.R;

/**
 * Kinds of the player records inside game frames.
 */
public enum PlayerMessageCode implements MessageKind {
    PLAYER;

    @Override
    public int getId() {
        return R.id.enum_player_message_type;
    }

    @Override
    public String getKey() {
        return name();
    }
}
