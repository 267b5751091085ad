/*
 * Pairs a text string with a FontStyle, both set directly by the constructor rather than read from
 * config; getType returns null and describe prints both.
 */
package alnovio;

public class StyledText extends BaseMessage
{
  public FontStyle fontStyle;
  public String text;

  public StyledText(String text, FontStyle fontStyle)
  {
    this.fontStyle = fontStyle;
    this.text = text;
  }

  protected MessageKind getType()
  {
    return null;
  }

  public void describe(StringBuffer buf)
  {
    super.describe(buf);
    buf.append("FontStyle = " + this.fontStyle);
    buf.append("\n");
    buf.append("Text = " + this.text);
    buf.append("\n");
    buf.append("----\n");
  }
}
