package alnovio;

public class GuestRestrictions extends BaseMessage {
   private int restrictions;

   public GuestRestrictions(ConfigReader s, String prefix) throws ConfigException {
      // Config-read instances fall back to GuestConfig.defaultRestrictions and register with
      // GuestConfig; the int constructor does neither.
      this.restrictions = s.get(prefix + "GuestRestrictions", false, GuestConfig.defaultRestrictions);
      GuestConfig.INSTANCE.register(this);
   }

   public GuestRestrictions(int bitRestrictions) {
      this.restrictions = bitRestrictions;
   }

   public boolean hasRestriction(GuestPermission permission) {
      // A set bit means restricted: mask 6 restricts MENU_BUDDIES_SCREEN (2) and
      // GAME_ADD_BUDDY_ACTION (4) but not MENU_PLAYER_PROFILE (1).
      return (permission.getBit() & this.restrictions) != 0;
   }

   @Override
   public void appendTo(StringBuffer sb) {
      super.appendTo(sb);
      sb.append("guestRestrictionsBitWise = " + this.restrictions);
      sb.append("\n");
      sb.append("----\n");
   }

   @Override
   protected MessageKind getType() {
      return null;
   }
}
