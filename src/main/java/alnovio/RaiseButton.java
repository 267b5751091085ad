/*
 * Describes one raise button: a float ratio and three image URLs for its default, pressed and
 * disabled states, each read from keys under the prefix. getType returns null, and describe prints
 * all four after the base output.
 */
package alnovio;

public class RaiseButton extends BaseMessage
{
  public float ratio;
  public String defaultImageUrl;
  public String pressedImageUrl;
  public String disabledImageUrl;

  public RaiseButton(ConfigReader reader, String prefix)
    throws ConfigException
  {
    this.ratio = reader.getFloat(prefix + "Ratio", false);
    this.defaultImageUrl = reader.getString(prefix + "DefaultImageUrl", false);
    this.pressedImageUrl = reader.getString(prefix + "PressedImageUrl", false);
    this.disabledImageUrl = reader.getString(prefix + "DisabledImageUrl", false);
  }

  protected MessageKind getType()
  {
    return null;
  }

  public void describe(StringBuffer buf)
  {
    super.describe(buf);
    buf.append("ratio = " + this.ratio);
    buf.append("\n");
    buf.append("defaultImageUrl = " + this.defaultImageUrl);
    buf.append("\n");
    buf.append("pressedImageUrl = " + this.pressedImageUrl);
    buf.append("\n");
    buf.append("disabledImageUrl = " + this.disabledImageUrl);
    buf.append("\n");
    buf.append("----\n");
  }
}
