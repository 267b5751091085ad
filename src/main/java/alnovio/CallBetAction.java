/*
 * Base for bet-option messages: reads a required call amount and an optional description (null
 * when missing), and leaves to subclasses the test of which action buttons are allowed.
 */
package alnovio;

public abstract class CallBetAction extends BaseMessage {
   public long callAmount;
   public String callAmountDescription;

   public CallBetAction(ConfigReader s, String prefix) throws ConfigException {
      this.callAmount = s.getLong(prefix + "CallAmount", true);
      this.callAmountDescription = s.get(prefix + "CallAmountDescription", false, null);
   }

   @Override
   public void appendTo(StringBuffer sb) {
      super.appendTo(sb);
      sb.append("callAmount = " + this.callAmount);
      sb.append("\n");
      sb.append("callAmountDescription = " + this.callAmountDescription);
      sb.append("\n");
      sb.append("----\n");
   }

   public abstract boolean isButtonAllowed(int buttonBit);
}
