/*
 * Navigation menu entry with display text, defaulting to "Dynamic Text" when absent, and a
 * leave-table flag, both optional.
 */
package alnovio;

public class NavigationMenu extends BaseMessage {
   public String text;
   public boolean leaveTable;

   public NavigationMenu(ConfigReader s, String prefix) throws ConfigException {
      this.text = s.get(prefix + "Text", false, "Dynamic Text");
      this.leaveTable = s.get(prefix + "LeaveTable", false);
   }

   @Override
   public void appendTo(StringBuffer sb) {
      super.appendTo(sb);
      // The dump labels these fields dynamicText and sendLeaveTable.
      sb.append("dynamicText = " + this.text);
      sb.append("\n");
      sb.append("sendLeaveTable = " + this.leaveTable);
      sb.append("\n");
      sb.append("----\n");
   }

   @Override
   protected MessageKind getType() {
      return null;
   }
}
