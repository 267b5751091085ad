/*
 * Adds a challenge info message after the base challenge actions, but only when the configuration
 * holds a Table.GameChallenge.Title value.
 */
package alnovio;

import java.util.List;

public class ChallengeActions extends BaseChallengeActions {
    @Override
    public void addActions(List<Action> msgTable, Object obj, Object... args)
            throws ConfigException {
        super.addActions(msgTable, obj, args);
        // The object argument must be a ConfigReader, since the cast is unchecked and any other
        // type throws ClassCastException.
        ConfigReader reader = (ConfigReader) obj;
        Object objTitle = reader.getValue("Table." + "GameChallenge.Title",
                false);

        if (objTitle != null) {
            msgTable.add(new ChallengeInfo(reader, "Table.GameChallenge."));
        }
    }
}
