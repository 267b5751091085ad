/*
 * Popup that also reads an InAppTimedBonus from the same prefix, so both share one config section.
 */
package alnovio;

public class InAppBonusItem extends Popup {
   public InAppTimedBonus inAppBonus;

   public InAppBonusItem(ConfigReader s, String prefix) throws ConfigException {
      super(s, prefix);
      this.inAppBonus = new InAppTimedBonus(s, prefix);
   }
}
