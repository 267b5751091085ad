/*
 * A list of conversation messages with a required IsNew flag, each item parsed by the shared
 * factory.
 */
package alnovio;

public class ConversationMessageList extends TourTableMessage {

   public boolean isNew;

   public ConversationMessageList(ConfigReader reader, String paramsPrefix) throws ConfigException {
       super(reader, paramsPrefix + "Elements.");
       // IsNew is read at the list's own prefix, not inside the "Elements." block that the base
       // reads.
       isNew = reader.getBoolean(paramsPrefix + "IsNew", true);
       elements = new ConversationMessage[count];
       for (int i = 0; i < elements.length; i++) {
           // For prefix "M." item 0 is read from "M.Elements0.".
           elements[i] = ProtocolRegistry.getInstance().getFactory().parseConversationMessage(reader, paramsPrefix + "Elements" + i + ".");
       }
   }

   @Override
   public void appendDebug(StringBuffer output) {
       super.appendDebug(output);
       output.append("isNew = " + isNew);
       output.append("\n");
       output.append("----\n");
   }

   @Override
   protected MessageKind getType() {
       return ErrorType.LIST_CONVERSATION_MESSAGES;
   }
}
