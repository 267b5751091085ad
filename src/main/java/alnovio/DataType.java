package alnovio;

import com.telletia.dragonplaypoker.R;

/**
 * Kinds of the feature data the game reads from its frames.
 */
public enum DataType implements MessageKind {
    BUDDIES_INDICATOR,
    CONVERSION,
    FLOATING_BAR,
    RAISER,
    TOOLTIP_DIALOG;

    @Override
    public int getId() {
        return R.id.enum_game_internal_type;
    }

    @Override
    public String getKey() {
        return name();
    }
}
