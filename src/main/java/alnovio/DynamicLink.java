/*
 * Overlay link read under prefix + "ExtraData.", carrying a URL, its version, tooltip text and a
 * nested navigation menu read from prefix + "NavigationMenu.". Links order by priority alone.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

public class DynamicLink extends OverlayItem {
   private final String emptyMarker = "#";
   public String url;
   public int urlVersion;
   public String tooltipText;
   public NavigationMenu navigationMenu;

   @Override
   public int compareTo(Object another) {
      OverlayItem l = (OverlayItem)another;
      return this.comparePriority(l);
   }

   public DynamicLink(ConfigReader s, String prefix) throws ConfigException {
      super(s, prefix);
      this.url = ExtraDataReader.readExtraString(s, prefix, "DynamicLinkLockUrl", false, null);
      this.urlVersion = ExtraDataReader.readExtraInt(s, prefix, "DynamicLinkLockUrlVersion", false, 0);
      BalanceManager gs = TelletiaPokerApplication.getInstance().getGameState();
      this.tooltipText = gs.getText("DYNAMIC_LINK_TOOLTIP_TEXT");
      // The app text table is checked first; only when it yields the "#" marker is the config
      // value used, with an empty string as fallback.
      if(this.tooltipText.equals("#")) {
         this.tooltipText = ExtraDataReader.readExtraString(s, prefix, "DynamicLinkTooltipText", false, "");
      }

      this.navigationMenu = new NavigationMenu(s, prefix + "NavigationMenu.");
   }

   // higher priority sorts first
   @Override
   public int comparePriority(OverlayItem another) {
      // Operands are swapped: with this.priority 5 and another.priority 2, comparing 2 to 5 is
      // negative, so this item sorts ahead.
      return Integer.valueOf(another.priority).compareTo(Integer.valueOf(this.priority));
   }
}
