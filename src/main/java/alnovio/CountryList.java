/*
 * A list of countries; each item is parsed by the shared factory from "<prefix>Elements<i>.".
 */
package alnovio;

public class CountryList extends TourTableMessage {
    public CountryList(ConfigReader reader, String keyPrefix) throws ConfigException {
        super(reader, keyPrefix + "Elements.");
        elements = new CountryData[count];
        for (int i = 0; i < elements.length; i++) {
            elements[i] = ProtocolRegistry.getInstance().getFactory().parseCountryData(reader,
                    keyPrefix + "Elements" + i + ".");
        }
    }

    @Override
    protected MessageKind getType() {
        return ErrorType.LIST_COUNTRIES;
    }
}
