/*
 * Reads a timed bonus from the configuration, taking the lobby setting before the in-app one. When
 * a bonus exists, it is added to the actions and stored in application data under its setting
 * name. For display mode 1 a bonus dialog is also added. The public addTimedBonusActions entry is
 * also called by the in-game handler with gameList true.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.application.BaseApplication;

import java.util.List;

public class TimedBonusActions extends BaseActions {
    @Override
    public void addActions(List<Action> actions, ConfigReader reader,
            String prefix) throws ConfigException {
        addTimedBonusActions(actions, reader, prefix, false);
    }

    public void addTimedBonusActions(List<Action> actions,
            ConfigReader reader, String prefix, boolean gameList)
            throws ConfigException {
        addTimedBonus(reader, actions, gameList);
    }

    private void addTimedBonus(ConfigReader reader, List<Action> actions,
            boolean gameList) throws ConfigException {
        BalanceManager gameState = TelletiaPokerApplication.getInstance().getGameState();
        TimedBonus timedBonus = createTimedBonusData(reader);

        if (timedBonus != null) {
            actions.add(timedBonus);
            applyTimedBonus(reader, actions, gameList, gameState, timedBonus);
        }
    }

    /**
     * The lobby setting is checked first, so when both settings are present the in-app bonus is
     * never built. Null means neither setting is present, and the caller then adds nothing.
     */
    protected TimedBonus createTimedBonusData(ConfigReader reader) throws ConfigException {
        if (TimedBonus.containsText(reader, "LobbyTimedBonusSetting")) {
            return new MenuTimedBonus(reader);
        }

        if (TimedBonus.containsText(reader, "InAppBonusSettting")) {
            return new InAppTimedBonus(reader, "createTimedBonusData =>InAppBonusData");
        }

        return null;
    }

    private void applyTimedBonus(ConfigReader reader, List<Action> actions,
            boolean gameList, StringTable stringTable, TimedBonus timedBonus)
            throws ConfigException {
        // Stored before the display-mode check, so the bonus is kept even when no dialog is shown.
        BaseApplication.putData(timedBonus.getSettingName(), timedBonus);

        switch (timedBonus.displayMode) {
        case 1:
            actions.add(new TimedBonusDialog(reader, ""));
            break;
        default:
            break;
        }
    }
}
