/*
 * Runs the factory for the pots-update code, then appends an end-round code and pots info.
 */
package alnovio;

import java.util.List;

public class PotsGameActions extends GameActionsFactory {
    public PotsGameActions() {
        // UPDATE_POTS has no case in the parent switch, so super adds at most the fast-fold
        // message.
        super(MessageCode.UPDATE_POTS);
    }

    @Override
    public void addActions(List<Action> actions, ConfigReader reader,
            String prefix) throws ConfigException {
        Logger.log("IgPlayer", "parseType GameActionsFactory");
        super.addActions(actions, reader, prefix);
        actions.add(new CodeMessage(MessageCode.END_ROUND));
        actions.add(new PotsInfo(reader, prefix));
    }
}
