/*
 * A conversation summary for one buddy: the id, image, screen name, last message time and text, an
 * unread flag and a count. It can be built from three values or read entirely from config, and it
 * reports no message kind.
 */
package alnovio;

/***
 * This class holds conversation data
 */
public class ConversationData extends BaseMessage {

    public boolean isNew;
    public String buddyId;
    public String imageUrl;
    public String screenName;
    public long lastMessageTime;
    public String messageText;
    public int conversationCount;

    /**
     * Only the identity fields are set: isNew is false, lastMessageTime and conversationCount are
     * 0, and messageText is null.
     */
    public ConversationData(String buddyId, String imageUrl, String screenName) {
        this.buddyId = buddyId;
        this.imageUrl = imageUrl;
        this.screenName = screenName;
    }

    /**
     * Every key is required, so any missing one raises ConfigException.
     */
    public ConversationData(ConfigReader reader, String paramsPrefix) throws ConfigException {
        isNew = reader.getBoolean(paramsPrefix + "IsNew", true);
        buddyId = reader.getString(paramsPrefix + "BuddyId", true);
        imageUrl = reader.getString(paramsPrefix + "ImageUrl", true);
        screenName = reader.getString(paramsPrefix + "ScreenName", true);
        lastMessageTime = reader.getLong(paramsPrefix + "LastMessageTime", true);
        messageText = reader.getString(paramsPrefix + "MessageText", true);
        conversationCount = reader.getInt(paramsPrefix + "ConversationCount", true);
    }


    @Override
    public void appendDebug(StringBuffer output) {
        super.appendDebug(output);
        output.append("isNew = " + isNew);
        output.append("\n");
        output.append("buddyId = " + buddyId);
        output.append("\n");
        output.append("imageUrl = " + imageUrl);
        output.append("\n");
        output.append("screenName = " + screenName);
        output.append("\n");
        output.append("lastMessageTime = " + lastMessageTime);
        output.append("\n");
        output.append("messageText = " + messageText);
        output.append("\n");
        output.append("conversationCount = " + conversationCount);
        output.append("\n");
        output.append("----\n");
    }

    @Override
    public MessageKind getType() {
        // Always returns null.
        return null;
    }
}
