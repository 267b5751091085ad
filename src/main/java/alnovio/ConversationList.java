/*
 * A list of conversation summaries together with a new-conversation count, each item parsed by the
 * shared factory.
 */
package alnovio;

public class ConversationList extends TourTableMessage {

    public int newConversation;

    public ConversationList(ConfigReader reader, String paramsPrefix) throws ConfigException {
        super(reader, paramsPrefix + "Elements.");
        // The count sits inside the Elements block; for prefix "C." the key is
        // "C.Elements.NewConversations", and it is required.
        newConversation = reader.getInt(paramsPrefix + "Elements."
                + "NewConversations", true);
        elements = new ConversationData[count];
        for (int i = 0; i < elements.length; i++) {
            // Items use the index joined straight on, as in "C.Elements0.".
            elements[i] = ProtocolRegistry.getInstance().getFactory().parseConversationData(reader,
                    paramsPrefix + "Elements" + i + ".");
        }
    }

    @Override
    public void appendDebug(StringBuffer output) {
        super.appendDebug(output);
        output.append("newConversation = " + newConversation);
        output.append("\n");
        output.append("----\n");
    }

    @Override
    protected MessageKind getType() {
        return ErrorType.LIST_CONVERSATIONS;
    }
}
