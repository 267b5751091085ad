package alnovio;

import android.content.Context;

/**
 * A local notification described by the server under a "...Notification." prefix: Enabled
 * (default true), Title and Message.
 */
public class NotificationConfig {
   private final boolean enabled;
   private final String title;
   private final String message;

   public NotificationConfig(Context context, ConfigReader reader, String prefix) throws ConfigException {
      this.enabled = reader.getBooleanOrDefault(prefix + "Enabled", false, true);
      this.title = reader.getString(prefix + "Title", false);
      this.message = reader.getString(prefix + "Message", false);
   }

   public boolean isEnabled() {
      return enabled;
   }

   public String getTitle() {
      return title;
   }

   public String getMessage() {
      return message;
   }
}
