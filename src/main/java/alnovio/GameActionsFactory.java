/*
 * Turns one message code, fixed at construction, into at most one message object read from the
 * configuration under a prefix. An optional disable-fast-fold code message may come before it.
 * Each call first reads table info from the same prefix, and that decides between the ultimate and
 * regular variants for end-game and community-card messages. Codes with no case add nothing beyond
 * the optional fast-fold message.
 */
package alnovio;

import java.util.List;

public class GameActionsFactory extends BaseActions {
    /**
     * Chooses the switch branch, and it is set only by the constructor.
     */
    private MessageCode actionType;

    public GameActionsFactory(MessageCode actionType) {
        this.actionType = actionType;
    }

    @Override
    public void addActions(List<Action> actions, ConfigReader reader,
            String prefix) throws ConfigException {
        // Runs before the main message is built, so when both apply the fast-fold code comes first
        // in the list.
        addFastFoldButtonIfEnabled(actions, reader);

        // Read on every call, even for codes that never look at it, so a ConfigException here
        // aborts the call for every code.
        TableInfo tableInfo = createTableInfo(actions, prefix, reader);
        BaseMessage msg = null;

        switch (actionType) {
        case BET_OPTIONS:
            msg = new RaiseOptions(reader, prefix);
            break;

        case PRE_BET_OPTIONS:
            msg = new PreGameOptions(reader, prefix);
            break;

        case PLAYER_ACTION:
            msg = new PlayerAction(reader, prefix);
            break;

        case BUYIN:
            msg = new BuyInInfo(reader, prefix);
            break;

        case END_GAME:
            if (isUltimateSinglePlayer(tableInfo)) {
                msg = new UltimateEndGame(reader, prefix);
            } else {
                msg = new EndGame(reader, prefix);
            }
            break;

        case GAME_TURN:
            msg = new TurnInfo(reader, prefix);
            break;

        case GAME_POPUP:
            msg = ProtocolRegistry.getInstance().getPopupFactory()
                    .createGamePopup(reader, prefix);
            break;

        case PLAYER_HAND_DESC:
            msg = new HandDescription(reader, prefix);
            break;

        case CHALLENGE:
            // An empty prefix falls back to GameChallenge.; a non-empty prefix is used as is, with
            // nothing appended, so prefix X. reads keys under X. directly.
            String configPrefix = prefix.isEmpty() ? "GameChallenge." : prefix;
            msg = new ChallengeInfo(reader, configPrefix);
            break;

        case TOUR_POPUP:
            msg = new TourPlayerResult(reader, prefix);
            break;

        case UPDATE_COMMUNITY_CARDS:
            if (isUltimateSinglePlayer(tableInfo)) {
                msg = new UpdateCards(reader, prefix,
                        MessageCode.UPDATE_COMMUNITY_CARDS);
            } else {
                msg = new CommunityCards(reader, prefix);
            }
            break;

        case PLAYER_SIT:
            Logger.log("IgPlayer", "PLAYER_SIT received");
            // Player fields are read one level down, e.g. prefix Table. reads under Table.Player.
            String playerPrefix = prefix + "Player.";
            msg = new Player(reader, playerPrefix);
            break;

        case STAND_UP:
            String standUpPrefix = prefix + "PlayerAtSeat.";
            msg = new PlayerAtSeat(reader, standUpPrefix, MessageCode.STAND_UP);
            break;

        case PLAYERS_CARDS_SHOWDOWN:
            // Unlike the other sub-prefixes this one has no trailing dot, e.g. prefix Table. gives
            // Table.PlayersCards.
            String cardsPrefix = prefix + "PlayersCards";
            msg = new UpdatePlayersCardsList(reader, cardsPrefix);
            break;

        case CLEAR_TABLE:
        case END_ROUND:
            // Both codes carry no payload, so only the code itself is wrapped.
            msg = new CodeMessage(actionType);
            break;

        case ULTIMATE_PLAYER:
            msg = new UltimatePlayer(reader, prefix, MessageCode.ULTIMATE_PLAYER);
            break;

        case UPDATE_PLAYER_CARDS:
            msg = new UpdateCards(reader, prefix,
                    MessageCode.UPDATE_PLAYER_CARDS);
            break;

        case UPDATE_DEALER_CARDS:
            msg = new UpdateCards(reader, prefix,
                    MessageCode.UPDATE_DEALER_CARDS);
            break;

        case BET_UPDATE:
            msg = new BetUpdate(reader, prefix);
            break;

        case ULTIMATE_GAME_BUTTONS:
            msg = new UltimateGameButtons(reader, prefix);
            break;
		default:
			break;
        }

        // msg stays null for codes without a case, and those add no message.
        if (msg != null) {
            actions.add(msg);
        }
    }

    private boolean isUltimateSinglePlayer(TableInfo tableInfo) {
        return tableInfo != null &&
               tableInfo.getGameType() == GameType.SINGLE_PLAYER &&
               tableInfo.getGameStyle() == GameStyle.ULTIMATE;
    }

    private TableInfo createTableInfo(List<Action> actions, String prefix, ConfigReader reader) throws ConfigException {
        return new TableInfo(reader, prefix, null);
    }

    /**
     * Reads DisableFastFoldBtn with no prefix, so one flag applies whatever the message prefix is;
     * the code message is added only when it reads true.
     */
    private void addFastFoldButtonIfEnabled(List<Action> actions, ConfigReader reader) throws ConfigException {
        if (reader.getBoolean("DisableFastFoldBtn", false, false)) {
            actions.add(new CodeMessage(GameListType.DISABLE_FAST_FOLD_BUTTON));
        }
    }
}
