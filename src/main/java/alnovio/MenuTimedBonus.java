/*
 * Lobby timed bonus read from the config root with an empty prefix, taking its bonus id from
 * settings when none is set and its bonus type from a per-step table.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

public class MenuTimedBonus extends TimedBonus {
   public MenuTimedBonus(ConfigReader s) throws ConfigException {
      super(s);
      String str_prefix = this.getSettingName() + ".Notification.";
      this.notificationTitle = s.getString(str_prefix + "Title", false);
      String message = s.getString(str_prefix + "Message", false);
      // A missing or empty message keeps whatever notificationMessage already holds.
      if(message != null && !message.isEmpty()) {
         this.notificationMessage = message;
      }

   }

   @Override
   protected String getSessionKey() {
      return "MenuTimedBonusId";
   }

   @Override
   protected int resolveGoodsId() {
      int id = TelletiaPokerApplication.getInstance().getGameState().getSettings().timedBonusTypeId;
      // Keeps an existing bonusId other than -1 but returns the settings id: bonusId 3 with
      // settings id 5 stays 3 and 5 is returned.
      this.bonusId = this.bonusId != -1?this.bonusId:id;
      return id;
   }

   @Override
   protected void setDefaults() {
      super.setDefaults();
      if(this.bonusId != -1) {
         // Runs inside the TimedBonus constructor; stepIndex counts from 1, so step 2 asks for
         // entry 1.
         String bonusType = AppUtil.getTimedBonusStep(this.bonusId, this.stepIndex - 1);
         if(bonusType != null) {
            this.bonusType = bonusType;
         }
      }

   }

   @Override
   public String getSettingName() {
      return "LobbyTimedBonusSetting";
   }
}
