/*
 * Builds the actions for a deal-players event from the configuration under a prefix. An
 * ultimate-style single-player table gets one single-player action. Any other table gets these in
 * order: an optional challenge message, a game-start message, a list-deal-cards message holding
 * each player's hole cards, and whatever the registered game-actions handler appends with an empty
 * prefix.
 */
package alnovio;

import java.util.ArrayList;
import java.util.List;

public class DealPlayersActions extends BaseActions {
    @Override
    public void addActions(List<Action> actions, ConfigReader reader, String prefix) throws ConfigException {
        TableInfo tableInfo = createTableInfo(actions, prefix, reader);

        if (isUltimateSinglePlayer(tableInfo)) {
            addSingleGameActions(actions, reader, prefix);
        } else {
            addDealPlayersActions(actions, reader, prefix);
        }
    }

    /**
     * True only when table info exists and is both the single-player type and the ultimate style,
     * so a null table takes the deal-players path.
     */
    private boolean isUltimateSinglePlayer(TableInfo tableInfo) {
        return tableInfo != null &&
               tableInfo.getGameType() == GameType.SINGLE_PLAYER &&
               tableInfo.getGameStyle() == GameStyle.ULTIMATE;
    }

    /**
     * The actions list is ignored; a fresh TableInfo is read under the prefix, with null as the
     * third argument, on every call.
     */
    private TableInfo createTableInfo(List<Action> actions, String prefix, ConfigReader reader) throws ConfigException {
        return new TableInfo(reader, prefix, null);
    }

    private void addSingleGameActions(List<Action> actions, ConfigReader reader, String prefix) throws ConfigException {
        SinglePlayerActions singlePlayerActions = new SinglePlayerActions(reader, prefix);
        actions.add(singlePlayerActions);
    }

    private void addDealPlayersActions(List<Action> actions, ConfigReader reader, String prefix) throws ConfigException {
        GameStartInfo gameStartInfo = new GameStartInfo(reader, prefix);
        TourTableMessage tourTableMessage = new TourTableMessage(TableEventType.LIST_DEAL_PLAYERS_CARDS);

        List<ShowdownCards> showdownCardsList = new ArrayList<>();

        // Move each player's hole cards into a separate deal message
        for (Player player : gameStartInfo.players) {
            if (player.cards != null && player.cards.length > 0) {
                showdownCardsList.add(new ShowdownCards(new PlayerAtSeat(player.playerAtSeat.playerId, player.playerAtSeat.seatId), player.cards));
                // Clearing the cards after copying them means the game-start message no longer
                // carries hole cards, so they travel only in the deal message. Players with null
                // or empty card arrays are skipped.
                player.cards = null;
            }
        }

        // toArray fills this pre-sized array in place; when no player has cards the array is
        // empty, but the message is still added.
        tourTableMessage.elements = new ShowdownCards[showdownCardsList.size()];
        showdownCardsList.toArray(tourTableMessage.elements);

        if (reader.getValue(prefix + "GameChallenge.Title", false) != null) {
            actions.add(new ChallengeInfo(reader, prefix + "GameChallenge."));
        }

        actions.add(gameStartInfo);
        actions.add(tourTableMessage);

        // The registry handler must be a BaseActions, or the cast throws; it appends its actions
        // after the deal message, reading with an empty prefix.
        BaseActions gameActions = (BaseActions) ProtocolRegistry.getInstance().getHandler(ErrorType.GAME_ACTIONS.getKey());
        gameActions.addActions(actions, reader, "");
    }
}
