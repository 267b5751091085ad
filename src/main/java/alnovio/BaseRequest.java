package alnovio;

import java.util.ArrayList;
import java.util.List;

/**
 * A request to the server: a command name, its attributes, the kind of reply it expects and
 * whether it is sent as secure. toConfig gives its frame.
 */
public abstract class BaseRequest {

    private final List<Attribute> attributes = new ArrayList<Attribute>();

    public abstract String getCommandName();

    /** The kind of the expected reply, or null when none is awaited. */
    public MessageKind getType() {
        return null;
    }

    public boolean isSecure() {
        return false;
    }

    /** A null attribute is left out. */
    public void addAttribute(Attribute attribute) {
        if (attribute != null) {
            attributes.add(attribute);
        }
    }

    public void addAttribute(final String name, Object value) {
        Attribute attribute = new Attribute() {
            @Override
            public String getName() {
                return name;
            }
        };
        attribute.value = value;
        addAttribute(attribute);
    }

    /** The frame: Command, Secure and one key per attribute whose value is not null. */
    public ConfigReader toConfig() {
        ConfigReader config = new ConfigReader();
        config.put("Command", getCommandName());
        config.put("Secure", String.valueOf(isSecure()));
        for (Attribute attribute : attributes) {
            if (attribute.getValue() != null) {
                config.put(attribute.getName(), String.valueOf(attribute.getValue()));
            }
        }
        return config;
    }

    @Override
    public String toString() {
        return toConfig().toString();
    }
}
