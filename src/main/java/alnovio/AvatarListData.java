/*
 * Reads a list of avatars, parsing each one through the shared protocol factory.
 */
package alnovio;

public class AvatarListData extends TourTableMessage {

    public AvatarListData(ConfigReader reader, String keyPrefix) throws ConfigException {
        // The base reads from the "Elements." block, while each item uses the index joined
        // straight on; for prefix "A." the base reads "A.Elements." and item 2 reads
        // "A.Elements2.".
        super(reader, keyPrefix + "Elements.");
        elements = new AvatarData[count];
        for (int i = 0; i < elements.length; i++) {
            elements[i] = ProtocolRegistry.getInstance().getFactory().parseAvatarData(reader,
                    keyPrefix + "Elements" + i + ".");
        }
    }

    @Override
    protected MessageKind getType() {
        return ErrorType.LIST_AVATARS;
    }
}
