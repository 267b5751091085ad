/*
 * Holds one avatar read from config: a required image URL and a required id.
 */
package alnovio;

public class AvatarData extends BaseMessage {
    public String imageUrl;
    public int id;
    /**
     * The config constructor does not read this flag, so it stays false until a caller sets it.
     */
    public boolean enabled;

    public AvatarData(ConfigReader reader, String paramsPrefix) throws ConfigException {
        imageUrl = reader.getString(paramsPrefix + "ImageUrl", true);
        id = reader.getInt(paramsPrefix + "Id", true);
    }

    @Override
    public void appendDebug(StringBuffer output) {
        super.appendDebug(output);
        output.append("imageUrl = " + imageUrl);
        output.append("\n");
        output.append("id = " + id);
        output.append("\n");
        output.append("----\n");
    }

    @Override
    public MessageKind getType() {
        return ErrorType.AVATAR;
    }
}
