/*
 * Analytics event read from optional Category, Action, Label and Value keys, with an
 * immediate-report flag that defaults to false.
 */
package alnovio;

public class StatsEvent extends BaseMessage {
   public String category;
   public String action;
   public String label;
   public long value;
   public boolean reportImmediately;

   public StatsEvent(ConfigReader s, String prefix) throws ConfigException {
      this.category = s.getString(prefix + "Category", false);
      this.action = s.getString(prefix + "Action", false);
      this.label = s.getString(prefix + "Label", false);
      this.value = s.getLong(prefix + "Value", false);
      this.reportImmediately = s.get(prefix + "ReportImmediately", false, false);
   }

   @Override
   protected MessageKind getType() {
      // Tagged as the STATS_EVENT extra-data kind.
      return ExtraDataType.STATS_EVENT;
   }
}
