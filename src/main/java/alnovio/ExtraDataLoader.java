package alnovio;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the objects of an "ExtraData.<name>" section whose "~Type" is this loader's key. The
 * section holds one object directly under "<section>." or, when "<section>.~Count" is given, a
 * list of objects under "<section>0.", "<section>1."... Registered in ProtocolRegistry.
 */
public abstract class ExtraDataLoader {

    private final String key;

    protected ExtraDataLoader(String key) {
        this.key = key;
    }

    /** The "~Type" value this loader reads. */
    public String getKey() {
        return key;
    }

    /** Reads one object under the given prefix (ending with a dot). */
    protected abstract Object create(ConfigReader reader, String prefix) throws ConfigException;

    /**
     * Adds every object of the section to result. The entries are the classes the callers cast
     * them to, so they are added through the raw list.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load(ArrayList<ExtraDataEntry> result, ConfigReader reader, String dataPrefix)
            throws ConfigException {
        List raw = result;
        if (reader.containsKey(dataPrefix + ".~Count")) {
            int count = reader.getInt(dataPrefix + ".~Count", true);
            for (int i = 0; i < count; i++) {
                raw.add(create(reader, dataPrefix + i + "."));
            }
        } else {
            raw.add(create(reader, dataPrefix + "."));
        }
    }
}
