package alnovio;

import com.telletia.dragonplaypoker.R;

/**
 * Kinds of the game lists and game-wide replies; each also names the command that asks for it.
 */
public enum GameListType implements MessageKind {
    BUDDY_REQUEST_DELIVERY,
    DISABLE_FAST_FOLD_BUTTON,
    GAME_PERMISSION,
    GOODS_DELIVERY,
    LIST_ROOMS,
    LIST_RUSH_CATEGORIES,
    LIST_TABLES,
    LIST_TOUR_TABLES,
    LIST_TOUR_TYPES,
    LIST_VIRTUAL_GOODS,
    LOTTERY_DRAW,
    PLAYER_INFO,
    START_ROUND,
    TIMED_BONUS;

    @Override
    public int getId() {
        return R.id.enum_game_type;
    }

    @Override
    public String getKey() {
        return name();
    }

    /** The command that asks for this list, e.g. ListRooms for LIST_ROOMS. */
    public String getCommandName() {
        StringBuilder command = new StringBuilder();
        for (String word : name().split("_")) {
            command.append(word.charAt(0)).append(word.substring(1).toLowerCase(java.util.Locale.ROOT));
        }
        return command.toString();
    }
}
