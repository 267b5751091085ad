package alnovio;

/**
 * The dialog a timed bonus with display mode 1 asks for: its title and message, read under
 * "<prefix>TimedBonusDialog.". It has no message kind of its own, so only the handler's list holds it.
 */
public class TimedBonusDialog extends BaseMessage {
   public String title;
   public String message;

   public TimedBonusDialog(ConfigReader reader, String prefix) throws ConfigException {
      this.title = reader.getString(prefix + "TimedBonusDialog.Title", false);
      this.message = reader.getString(prefix + "TimedBonusDialog.Message", false);
   }
}
