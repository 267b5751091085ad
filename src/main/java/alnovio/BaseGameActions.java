package alnovio;

import java.util.List;

/**
 * Handler of the game frames (GAME_ACTIONS): adds the table the frame carries under "Table."
 * (TABLE_DATA, a seat was found) and the timed-bonus step list under "TimedBonusSteps."
 * (LIST_TIMED_BONUS_STEPS). Subclasses add the frame's other data around these two hooks.
 */
public class BaseGameActions extends BaseActions {

    @Override
    public void addActions(List<Action> actions, ConfigReader reader, String prefix)
            throws ConfigException {
        Action table = createAction(reader);
        if (table != null) {
            actions.add(table);
        }
        Action steps = loadAction(reader);
        if (steps != null) {
            actions.add(steps);
        }
    }

    /** The table of the frame, or null when the frame has none. */
    protected Action createAction(ConfigReader reader) throws ConfigException {
        if (!reader.containsKey("Table.Id")) {
            return null;
        }
        return new GameState(reader, "Table.", ErrorType.TABLE_DATA);
    }

    /** The timed-bonus step list of the frame (a TourTableMessage), or null when it has none. */
    protected Action loadAction(ConfigReader reader) throws ConfigException {
        if (!reader.containsKey("TimedBonusSteps.~Count")) {
            return null;
        }
        return new TimedBonusStepListData(reader, "TimedBonusSteps");
    }
}
