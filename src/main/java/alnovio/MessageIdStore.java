/*
 * Keeps one message id in the MessageIdPreference shared preferences under key "id", where 0 means
 * no id is stored. The stored id is write-once: saveMessageId writes only while nothing is stored,
 * so clearMessageId must run before a different id can be saved.
 */
package alnovio;

import android.content.Context;
import android.content.SharedPreferences;

import com.telletia.infra.application.BaseApplication;

class MessageIdStore
{
   final StartupManager owner;
   private final String preferenceName = "MessageIdPreference";
   private Context context;
   public MessageIdStore(StartupManager owner)
   {
      this.owner = owner;
      context = BaseApplication.getInstance().getApplicationContext();
   }
   
   public void saveMessageId(int messageId)
   {
      int oldMessageId = getMessageId();
      // Example: with 42 stored, saving 7 leaves 42 in place. Saving 0 never writes, since 0 reads
      // back as absent.
      if (messageId == 0 || oldMessageId != 0)
         return;

      SharedPreferences pref = context.getSharedPreferences(preferenceName, 0);
      SharedPreferences.Editor editor = pref.edit();
      editor.putInt("id", messageId);
      editor.commit();
   }
   
   public int getMessageId()
   {
      SharedPreferences pref = context.getSharedPreferences(preferenceName, 0);
      return pref.getInt("id", 0);
   }
   
   public boolean clearMessageId()
   {
      if (getMessageId() != 0)
      {
         SharedPreferences pref = context.getSharedPreferences(preferenceName, 0);
         SharedPreferences.Editor editor = pref.edit();
         editor.remove("id");
         editor.commit();
         return true;
      }
      else
      {
         return false;
      }
   }

}
