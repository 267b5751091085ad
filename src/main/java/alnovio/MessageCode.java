/*
 * Every constant returns the same family resource id, so within this enum only getKey, the
 * constant's name, tells the kinds apart.
 */
package alnovio;

import com.telletia.dragonplaypoker.R;

/**
 * Kinds of the messages of a hand at the table.
 */
public enum MessageCode implements MessageKind {
    BET_OPTIONS,
    BET_UPDATE,
    BUYIN,
    CHALLENGE,
    CLEAR_TABLE,
    END_GAME,
    END_ROUND,
    GAME_POPUP,
    GAME_TURN,
    PLAYERS_CARDS_SHOWDOWN,
    PLAYER_ACTION,
    PLAYER_HAND_DESC,
    PLAYER_SIT,
    PRE_BET_OPTIONS,
    STAND_UP,
    TOUR_POPUP,
    ULTIMATE_GAME_BUTTONS,
    ULTIMATE_PLAYER,
    UPDATE_COMMUNITY_CARDS,
    UPDATE_DEALER_CARDS,
    UPDATE_PLAYER_CARDS,
    UPDATE_POTS;

    @Override
    public int getId() {
        return R.id.enum_game_actions_type;
    }

    @Override
    public String getKey() {
        // Renaming a constant changes its wire key, which the network cache and reply matching
        // compare.
        return name();
    }
}
