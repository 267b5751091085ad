/*
 * Timed bonus shown in-app: after TimedBonus reads the shared fields, it reads icon URLs, type
 * names and the next amount from a section named by its setting name.
 */
package alnovio;

public class InAppTimedBonus extends TimedBonus {
   public String bonusTypeIconUrl;
   public String nextBonusTypeIconUrl;
   public int nextAmount;
   public String bonusTypeName;
   public String nextBonusTypeName;

   public InAppTimedBonus(ConfigReader s, String prefix) throws ConfigException {
      super(s, prefix);
      // The superclass already got the original prefix; from here keys sit under prefix +
      // "InAppBonusSettting.".
      prefix = prefix + this.getSettingName() + ".";
      this.bonusTypeIconUrl = s.getString(prefix + "BonusTypeIconUrl", false);
      this.nextBonusTypeIconUrl = s.getString(prefix + "NextBonusTypeIconUrl", false);
      // Missing NextAmount leaves -1.
      this.nextAmount = s.get(prefix + "NextAmount", false, -1);
      this.bonusTypeName = s.getString(prefix + "BonusTypeName", false);
      this.nextBonusTypeName = s.getString(prefix + "NextBonusTypeName", false);
   }

   @Override
   public String getSettingName() {
      return "InAppBonusSettting";
   }

   @Override
   protected String getSessionKey() {
      return "InAppBonusSessionKey";
   }
}
