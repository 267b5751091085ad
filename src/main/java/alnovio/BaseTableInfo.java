package alnovio;

/**
 * Base of the table records read from a game frame; TableInfo reads the table's keys.
 */
public class BaseTableInfo extends BaseMessage {

    public BaseTableInfo(ConfigReader reader, String root, MessageKind messageKind) throws ConfigException {
        super(messageKind);
    }
}
