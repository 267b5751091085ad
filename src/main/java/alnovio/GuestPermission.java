/*
 * Guest permissions, each tied to a distinct single bit so GuestRestrictions can test any of them
 * against one bitmask.
 */
package alnovio;

public enum GuestPermission {
   MENU_PLAYER_PROFILE(1),
   MENU_BUDDIES_SCREEN(2),
   GAME_ADD_BUDDY_ACTION(4),
   GAME_ADD_BUDDY_APPROVE(8);

   private final int bit;

   private GuestPermission(int bit) {
      this.bit = bit;
   }

   public int getBit() {
      return this.bit;
   }
}
