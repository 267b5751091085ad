/*
 * Reads a permission popup whose content is loaded only when the Permission value is non-zero;
 * with 0, text, title, subtitle and buttons all stay null. Text, title and subtitle are passed
 * through TextFormatter.format after reading.
 */
package alnovio;

public class PermissionPopup extends BaseMessage
{
  public static boolean isShown = false;
  public int permission;
  public String text;
  public String title;
  public String subtitle;
  public PopupButton[] buttons;

  public PermissionPopup(ConfigReader reader, String prefix)
    throws ConfigException
  {
    this.permission = reader.getInt(prefix + "Permission", true);
    if (this.permission != 0) {
      this.text = reader.getString(prefix + "Text", true);
      this.text = TextFormatter.format(this.text);
      this.title = reader.getString(prefix + "Title", true);
      this.title = TextFormatter.format(this.title);
      this.subtitle = reader.getString(prefix + "Subtitle", false);
      this.subtitle = TextFormatter.format(this.subtitle);
      String sectionName = prefix + "Buttons";
      // The button count comes from Buttons.~Count and each button reads its own numbered section:
      // with prefix "P." that is P.Buttons.~Count, then P.Buttons0., P.Buttons1. and so on. A
      // count of 0 gives an empty array and a negative one throws NegativeArraySizeException.
      this.buttons = new PopupButton[reader.getInt(new StringBuilder().append(sectionName).append(".~Count").toString(), true)];
      for (int i = 0; i < this.buttons.length; i++)
        this.buttons[i] = new PopupButton(reader, new StringBuilder().append(sectionName).append(i).append(".").toString());
    }
  }

  protected MessageKind getType()
  {
    return GameListType.GAME_PERMISSION;
  }

  public void describe(StringBuffer buf)
  {
    super.describe(buf);
    buf.append("title = " + this.title);
    buf.append("\n");
    buf.append("subtitle = " + this.subtitle);
    buf.append("\n");
    buf.append("text = " + this.text);
    buf.append("\n");
    buf.append("permission = " + this.permission);
    buf.append("\n");
    buf.append("----\n");
  }
}
