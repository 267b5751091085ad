/*
 * A single conversation message. The date constructor fills only a long-format date string. The
 * config constructor reads the sender, time, text and flags, formats the time in the app's locale,
 * and parses an attached button action when one is configured.
 */
package alnovio;

import android.text.format.DateFormat;

import com.telletia.infra.application.BaseApplication;

import java.util.Date;

public class ConversationMessage extends BaseMessage {

    public long messageTime;
    public String senderId;
    public String messageText;
    public String formattedDate;
    public String formattedTime;
    public String buddyId;
    public int newConversations;
    public boolean isPublic;
    public long messageId;
    public ButtonAction action;

    /**
     * Only formattedDate is set; every other field keeps its default, including a null action.
     */
    public ConversationMessage(Date date) {
        formattedDate = DateFormat.getLongDateFormat(BaseApplication.getInstance()).format(date);
    }

    public ConversationMessage(ConfigReader reader, String paramsPrefix) throws ConfigException {
        senderId = reader.getString(paramsPrefix + "SenderId", true);
        messageTime = reader.getLong(paramsPrefix + "MessageTime", true);
        // messageTime is read as epoch milliseconds; formattedTime uses the application's time
        // format, while formattedDate stays null on this path.
        Date date = new Date(messageTime);
        formattedTime = DateFormat.getTimeFormat(BaseApplication.getInstance()).format(date);
        messageText = reader.getString(paramsPrefix + "MessageText", true);
        buddyId = reader.getString(paramsPrefix + "BuddyId", false);
        // A missing NewConversations key yields -1; BuddyId, IsPublic and MessageId are optional
        // too.
        newConversations = reader.getIntOrDefault(paramsPrefix + "NewConversations", false, -1);
        isPublic = reader.getBoolean(paramsPrefix + "IsPublic", false);
        messageId = reader.getLong(paramsPrefix + "MessageId", false);
        // The action is parsed only when the Action key holds a value, and it reads its keys from
        // the message's own prefix.
        if (reader.getStringOrDefault(paramsPrefix + "Action", false, null) != null) {
            action = ProtocolRegistry.getInstance().getFactory().parseButtonAction(reader, paramsPrefix);
        }
    }

    @Override
    public void appendDebug(StringBuffer output) {
        super.appendDebug(output);
        // The formatted strings and the action are left out of the debug dump.
        output.append("senderId = " + senderId);
        output.append("\n");
        output.append("messageTime = " + messageTime);
        output.append("\n");
        output.append("messageText = " + messageText);
        output.append("\n");
        output.append("BuddyId = " + buddyId);
        output.append("\n");
        output.append("newConversations = " + newConversations);
        output.append("\n");
        output.append("isPublic = " + isPublic);
        output.append("\n");
        output.append("messageId = " + messageId);
        output.append("\n");
        output.append("----\n");
    }

    @Override
    public MessageKind getType() {
        return ErrorType.NEW_CONVERSATION_MESSAGE;
    }
}
