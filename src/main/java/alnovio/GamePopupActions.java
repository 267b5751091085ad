/*
 * Adds the single popup message that the registry's popup factory builds from the configuration
 * under the given prefix.
 */
package alnovio;

import java.util.List;

public class GamePopupActions extends BaseActions {
    @Override
    public void addActions(List<Action> actions, ConfigReader reader,
            String prefix) throws ConfigException {
        actions.add(ProtocolRegistry.getInstance().getPopupFactory()
                .createGamePopup(reader, prefix));
    }
}
