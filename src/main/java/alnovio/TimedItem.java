package alnovio;

import com.telletia.infra.application.BaseApplication;

/**
 * Base of a server item that becomes ready after a delay (the timed bonuses). Its keys sit under
 * "<prefix><SettingName>.": Id, Amount, DelaySeconds (seconds until ready; 0 = ready now, negative = shown
 * without a running timer), Step (1-based), DisplayMode, Title, TimerTitle, CoinImageUrl,
 * TicketImageUrl. The resolved bonus id is saved as a setting under getSessionKey().
 */
public abstract class TimedItem extends BaseMessage {
   public int bonusId = -1;
   public long delaySeconds;
   public long amount;
   public int stepIndex = 1;
   public int displayMode;
   public String title;
   public String timerTitle;
   public String coinImageUrl;
   public String ticketImageUrl;
   public String notificationTitle;
   public String notificationMessage;

   public TimedItem(ConfigReader s, String prefix) throws ConfigException {
      String p = prefix + this.getSettingName() + ".";
      this.bonusId = s.getIntOrDefault(p + "Id", false, -1);
      this.delaySeconds = s.getLongOrDefault(p + "DelaySeconds", false, 0L);
      this.amount = s.getLongOrDefault(p + "Amount", false, 0L);
      this.stepIndex = s.getIntOrDefault(p + "Step", false, 1);
      this.displayMode = s.getIntOrDefault(p + "DisplayMode", false, 0);
      this.title = s.getString(p + "Title", false);
      this.timerTitle = s.getString(p + "TimerTitle", false);
      this.coinImageUrl = s.getString(p + "CoinImageUrl", false);
      this.ticketImageUrl = s.getString(p + "TicketImageUrl", false);
      BaseApplication.saveSetting(this.getSessionKey(), Integer.valueOf(this.resolveGoodsId()));
   }

   /** The name of the key group this item reads. */
   public abstract String getSettingName();

   /** The setting key under which the bonus id is kept. */
   protected abstract String getSessionKey();

   /** The bonus id kept under getSessionKey(); by default the id the server sent. */
   protected int resolveGoodsId() {
      return this.bonusId;
   }

   @Override
   public void appendTo(StringBuffer sb) {
      super.appendTo(sb);
      sb.append("bonusId = " + this.bonusId).append("\n");
      sb.append("delaySeconds = " + this.delaySeconds).append("\n");
      sb.append("stepIndex = " + this.stepIndex).append("\n");
      sb.append("displayMode = " + this.displayMode).append("\n");
   }
}
