package alnovio;

import android.util.SparseArray;

/**
 * Registry of the action builders kept by id: the handlers reached by an enum family or
 * constant id (GameListType.TIMED_BONUS.getId() gives the TimedBonusActions), and the data
 * factory that builds click actions (createFromEnum(ActionType.Screen, 1)). Filled from the
 * ProtocolRegistry.
 */
public class ActionRegistry {

    private static ActionRegistry instance;

    private final SparseArray<Object> actions = new SparseArray<Object>();

    public static synchronized ActionRegistry getInstance() {
        if (instance == null) {
            instance = new ActionRegistry();
            ProtocolRegistry.getInstance().registerActions(instance);
        }
        return instance;
    }

    public void register(int id, Object action) {
        actions.put(id, action);
    }

    /** The builder registered under id, or null. */
    public Object getAction(int id) {
        return actions.get(id);
    }

    public BaseDataFactory getFactory() {
        return ProtocolRegistry.getInstance().getFactory();
    }
}
