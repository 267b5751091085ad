/*
 * Holds a buddy request as two PlayerAtSeat records, sender and target, each read from its own
 * sub-prefix ("From." and "ToPlayer."). appendTo prints each reference and then, when it isn't
 * null, the nested record's own fields.
 */
package alnovio;

public class BuddyRequest extends BaseMessage {
   public PlayerAtSeat from;
   public PlayerAtSeat toPlayer;

   public BuddyRequest(ConfigReader s, String prefix) throws ConfigException {
      this.from = new PlayerAtSeat(s, prefix + "From.", null);
      this.toPlayer = new PlayerAtSeat(s, prefix + "ToPlayer.", null);
   }

   @Override
   public void appendTo(StringBuffer sb) {
      super.appendTo(sb);
      sb.append("from = " + this.from);
      sb.append("\n");
      if(this.from != null) {
         this.from.appendTo(sb);
      }

      sb.append("toPlayer = " + this.toPlayer);
      sb.append("\n");
      if(this.toPlayer != null) {
         this.toPlayer.appendTo(sb);
      }

      sb.append("----\n");
   }

   @Override
   protected MessageKind getType() {
      return GameListType.BUDDY_REQUEST_DELIVERY;
   }
}
