/*
 * A country with a name and a numeric id, either blank or read from config.
 */
package alnovio;

public class CountryData extends BaseMessage {

    public String name;
    public int id;

    /**
     * The name starts blank and the id starts at 0.
     */
    public CountryData() {
        name = "";
    }

    /**
     * Both Name and Id are required.
     */
    public CountryData(ConfigReader reader, String paramsPrefix) throws ConfigException {
        name = reader.getString(paramsPrefix + "Name", true);
        id = reader.getInt(paramsPrefix + "Id", true);
    }

    @Override
    public void appendDebug(StringBuffer output) {
        super.appendDebug(output);
        output.append("name = " + name);
        output.append("\n");
        output.append("id = " + id);
        output.append("\n");
        output.append("----\n");
    }

    @Override
    public MessageKind getType() {
        return ErrorType.COUNTRY;
    }
}
