package alnovio;

/**
 * The dialog a timed bonus with display mode 1 asks for, under "<prefix>TimedBonusDialog.". It has no message kind of its own, so only the handler's list holds it.
 */
public class TimedBonusDialog extends BaseMessage {

   public TimedBonusDialog(ConfigReader reader, String prefix) throws ConfigException {
   }
}
