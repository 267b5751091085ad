/*
 * Base for timed bonuses: construction reads an optional wall-post action, lets subclasses set
 * defaults, may schedule a local notification through AlarmManager, and records when the bonus
 * becomes eligible. Subclasses supply the setting name that scopes the WallPost and Notification
 * keys, and may override setDefaults and the session key. Scheduling needs a non-zero delay, a
 * game state with notifications enabled and an enabled NotificationConfig; it fills placeholders
 * in the title, writes title and an empty message back into the ConfigReader, and hands its string
 * form to GCMIntentService through the alarm's intent.
 */
package alnovio;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.application.BaseApplication;
import com.telletia.infra.gcm.GCMIntentService;

import java.util.HashMap;

public abstract class TimedBonus extends TimedItem {
   public static String[] PLACEHOLDERS = new String[]{"Bonus", "Amount"};
   public String bonusType;
   public ClickAction wallPost;
   public long eligibleDate;

   public TimedBonus(ConfigReader s) throws ConfigException {
      // The one-argument form reads with an empty prefix, as MenuTimedBonus does.
      this(s, "");
   }

   public TimedBonus(ConfigReader s, String prefix) throws ConfigException {
      super(s, prefix);
      String settingsNamePrefix = this.getSettingName() + ".";
      this.wallPost = ((ExtraDataFactory)ProtocolRegistry.getInstance().getFactory()).readActionOptional(s, prefix + settingsNamePrefix + "WallPost.", false);
      // setDefaults runs before scheduling so bonusType is set when the title placeholders are
      // filled, and it runs before any subclass constructor body.
      this.setDefaults();
      this.scheduleNotification(s, prefix, settingsNamePrefix);
      // E.g. delaySeconds 90 gives now plus 90000 ms, computed in long arithmetic; the alarm uses
      // the same sum.
      this.eligibleDate = System.currentTimeMillis() + this.delaySeconds * 1000L;
   }

   public static boolean containsText(ConfigReader configReader, String text) {
      // Searches the reader's string form, the same form updateAlarm puts into the intent.
      return configReader.toString().contains(text);
   }

   private void scheduleNotification(ConfigReader s, String prefix, String settingsNamePrefix) throws ConfigException {
      // A zero delay skips the notification entirely.
      if(this.delaySeconds != 0L) {
         String sub_prefix = prefix + settingsNamePrefix + "Notification.";
         NotificationConfig nc = new NotificationConfig(BaseApplication.getApplication(), s, sub_prefix);
         BalanceManager gameState = TelletiaPokerApplication.getInstance().getGameState();
         if(gameState != null && gameState.isNotificationsEnabled() && nc.isEnabled()) {
            this.updateAlarm(s, sub_prefix);
         }

      }
   }

   private void updateAlarm(ConfigReader s, String prefix) throws ConfigException {
      BaseApplication application = BaseApplication.getApplication();
      // The prefix argument only goes into the intent; title and message are read from keys built
      // from the setting name alone.
      String str_prefix = this.getSettingName() + ".Notification.";
      this.notificationTitle = s.getString(str_prefix + "Title", false);
      this.notificationMessage = s.getString(str_prefix + "Message", false);
      long amount = 0L;
      if(this.getBonusSteps() != null) {
         // The table maps bonus id to per-step amounts; stepIndex counts from 1, so step 2 reads
         // element 1. With no table or no entry for the id, amount stays 0.
         Long[] itemToRemove = (Long[])this.getBonusSteps().get(Integer.valueOf(this.bonusId));
         if(itemToRemove != null) {
            amount = itemToRemove[this.stepIndex - 1].longValue();
         }
      }

      String title = this.replacePlaceholders(this.notificationTitle, amount);
      Logger.log("sam", "updateAlarmManagerTimedNotification " + title + " " + this.stepIndex);
      // Writing the resolved title and an empty message back means the serialized config sent with
      // the alarm carries the final text.
      s.put(str_prefix + "Title", title);
      s.put(str_prefix + "Message", "");
      Intent intent = new Intent(application, GCMIntentService.class);
      intent.putExtra("TimedNotificationSTKey", s.toString());
      intent.putExtra("TimedNotificationPrefixKey", prefix);
      PendingIntent sender = PendingIntent.getService(application, 0, intent, 268435456);
      AlarmManager alarmManager = (AlarmManager)application.getSystemService("alarm");
      alarmManager.set(0, System.currentTimeMillis() + this.delaySeconds * 1000L, sender);
   }

   private HashMap<Integer, Long[]> getBonusSteps() {
      // The step table comes from app data only when the device check passes; otherwise null.
      if(DeviceUtils.isSupported()) {
         HashMap itemToRemove = (HashMap)BaseApplication.getData("TimedBonusStepsList");
         if(itemToRemove != null) {
            return itemToRemove;
         }
      }

      return null;
   }

   /**
    * Replaces "{Bonus}" with bonusType and "{Amount}" with the formatted amount. With bonusType
    * "Chips", "Collect {Bonus}" becomes "Collect Chips". The check looks for the bare names, and
    * the text is returned unchanged when neither name occurs.
    */
   private String replacePlaceholders(String sourceText, long amount) {
      String finalString = sourceText;
      String ph;
      if(sourceText.contains(PLACEHOLDERS[0])) {
         ph = new String("{" + PLACEHOLDERS[0] + "}");
         finalString = sourceText.replace(ph, this.bonusType);
      }

      // Amount is filled after Bonus, on the already-replaced text, using
      // MoneyFormat.formatWithCommas.
      if(sourceText.contains(PLACEHOLDERS[1])) {
         ph = new String("{" + PLACEHOLDERS[1] + "}");
         if(finalString == null) {
            finalString = sourceText.replace(ph, MoneyFormat.formatWithCommas(amount));
         } else {
            finalString = finalString.replace(ph, MoneyFormat.formatWithCommas(amount));
         }
      }

      return finalString;
   }

   /**
    * Subclasses calling super get "Chips" first and may replace it, as MenuTimedBonus does from
    * its step table.
    */
   protected void setDefaults() {
      this.bonusType = "Chips";
   }

   @Override
   public abstract String getSettingName();

   @Override
   public void appendTo(StringBuffer sb) {
      super.appendTo(sb);
      sb.append("bonusEligibleDate = " + this.eligibleDate);
      sb.append("\n");
      sb.append("bonusType = " + this.bonusType);
      sb.append("\n");
      if(this.wallPost != null) {
         this.wallPost.appendTo(sb);
      }

      sb.append("----\n");
   }

   @Override
   protected MessageKind getType() {
      return GameListType.TIMED_BONUS;
   }
}
