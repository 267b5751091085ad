/*
 * A chat line read from config: the sender, the text and the player id are required, and the
 * colours and system-message duration are optional.
 */
package alnovio;

import java.io.Serializable;

public class ChatMessage2 extends BaseMessage implements Serializable {
    public int senderColor;
    public int textColor;
    public String sender;
    public String message;
    public String playerId;
    public long systemMessageDuration;

    /**
     * The kind given to the superclass is stored there, but getType below always returns
     * CHAT_MESSAGE whatever was passed.
     */
    public ChatMessage2(ConfigReader reader, String keyPrefix, MessageKind type) throws ConfigException {
        super(type);
        sender = reader.getString(keyPrefix + "Sender", true);
        message = reader.getString(keyPrefix + "Message", true);
        playerId = reader.getString(keyPrefix + "PlayerId", true);
        // A missing Color or TextColor key yields -1.
        senderColor = reader.getIntOrDefault(keyPrefix + "Color", false, -1);
        textColor = reader.getIntOrDefault(keyPrefix + "TextColor", false, -1);
        // A missing SystemMessageDuration key yields 4000.
        systemMessageDuration = reader.getLongOrDefault(keyPrefix + "SystemMessageDuration", false,
                4000L);
    }

    @Override
    public void appendDebug(StringBuffer output) {
        // systemMessageDuration is left out of the debug dump.
        super.appendDebug(output);
        output.append("senderColor = " + senderColor);
        output.append("\n");
        output.append("textColor = " + textColor);
        output.append("\n");
        output.append("sender = " + sender);
        output.append("\n");
        output.append("message = " + message);
        output.append("\n");
        output.append("playerId = " + playerId);
        output.append("\n");
        output.append("----\n");
    }

    @Override
    public MessageKind getType() {
        return ErrorType.CHAT_MESSAGE;
    }
}
