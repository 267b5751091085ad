/*
 * Reads one bonus schedule from a ConfigReader, taking every key from the caller's prefix, and
 * writes the same four values back as "prefix + name = value" lines. The next time, bonus and
 * frequency are flagged required; the port is optional.
 */
package alnovio;

public class BonusSchedule extends BaseMessage {
    private String prefix;
    public long nextTime;
    public int bonus;
    public int frequency;
    public int port;

    public BonusSchedule(ConfigReader reader, String prefix) throws ConfigException {
        this.prefix = prefix;
        this.nextTime = reader.getLong(prefix + "Next", true);
        this.bonus = reader.getInt(prefix + "Bonus", true);
        this.frequency = reader.getInt(prefix + "Frequency", true);
        // Optional port: -1 stands in the field when the key is absent.
        this.port = reader.get(prefix + "Port", false, -1);
    }

    @Override
    protected MessageKind getType() {
        return null;
    }

    @Override
    public void appendTo(StringBuffer sb) {
        super.appendTo(sb);
        sb.append(prefix + "Next = " + this.nextTime);
        sb.append("\n");
        sb.append(prefix + "Bonus = " + this.bonus);
        sb.append("\n");
        sb.append(prefix + "Frequency = " + this.frequency);
        sb.append("\n");
        sb.append(prefix + "Port = " + this.port);
        sb.append("\n");
        sb.append("----\n");
    }
}
