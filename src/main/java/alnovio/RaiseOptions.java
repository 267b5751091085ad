/*
 * Bet options for a raise: required minimum and maximum raise and a bitmask of allowed game
 * buttons, plus optional current bets defaulting to 0. Button checks test bits in that mask.
 */
package alnovio;

public class RaiseOptions extends CallBetAction {
   public long minRaise;
   public long maxRaise;
   public int gameButtons;
   public long currentBets;

   public RaiseOptions(ConfigReader s, String prefix) throws ConfigException {
      super(s, prefix);
      this.minRaise = s.getLong(prefix + "MinRaise", true);
      this.maxRaise = s.getLong(prefix + "MaxRaise", true);
      this.gameButtons = s.getInt(prefix + "GameButtons", true);
      this.currentBets = s.get(prefix + "CurrentBets", false, 0L);
   }

   @Override
   public boolean isButtonAllowed(int buttonBit) {
      // Any shared bit passes: gameButtons 5 allows bits 1 and 4, and a combined query of 6 also
      // passes because 6 & 5 is 4.
      return (this.gameButtons & buttonBit) != 0;
   }

   @Override
   public void appendTo(StringBuffer sb) {
      super.appendTo(sb);
      sb.append("minRaise = " + this.minRaise);
      sb.append("\n");
      sb.append("maxRaise = " + this.maxRaise);
      sb.append("\n");
      sb.append("gameButtons = " + this.gameButtons);
      sb.append("\n");
      sb.append("currentBets = " + this.currentBets);
      sb.append("\n");
      sb.append("----\n");
   }

   @Override
   protected MessageKind getType() {
      return MessageCode.BET_OPTIONS;
   }
}
