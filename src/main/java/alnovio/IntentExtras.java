/*
 * Static helpers that read and write navigation extras on an Intent under fixed keys: a serialized
 * menu request with its namespace, a clear-fragment-stack flag and a screen id.
 */
package alnovio;

import android.content.Intent;

public class IntentExtras {


   /**
    * Returns null without an "ActionParams" extra; otherwise it parses that extra with
    * ConfigReader and the registry's parser, using "ActionParamsPrefix" as the namespace, and lets
    * ConfigException propagate.
    */
   public static MenuRequest getActionParams(Intent intent) throws ConfigException {
      MenuRequest params = null;
      String data = intent.getStringExtra("ActionParams");
      if(data != null) {
         String namespace = intent.getExtras().getString("ActionParamsPrefix");
         if(namespace == null) {
            namespace = "";
         }

         params = ProtocolRegistry.getInstance().getRequestParser().parseMenuRequest(ConfigReader.parse(data), namespace);
      }

      return params;
   }

   public static void putActionParams(Intent intent, MenuRequest params) {
      // The screen name is written as the prefix, so getActionParams parses the request back under
      // that screen's namespace.
      intent.putExtra("ActionParams", params.getReader().toString());
      intent.putExtra("ActionParamsPrefix", params.getScreenName());
   }

   public static void removeActionParams(Intent intent) {
      // The prefix extra stays, but getActionParams ignores it once this key is gone.
      intent.removeExtra("ActionParams");
   }

   public static boolean isClearFragmentStack(Intent intent) {
      return intent.getBooleanExtra("ClearFragmentStack", false);
   }

   public static void setClearFragmentStack(Intent intent) {
      intent.putExtra("ClearFragmentStack", true);
   }

   public static void removeClearFragmentStack(Intent intent) {
      intent.removeExtra("ClearFragmentStack");
   }

   public static int getScreenId(Intent intent) {
      return intent.getIntExtra("ScreenId", 0);
   }

   public static void putScreenId(Intent intent, int screenId) {
      intent.putExtra("ScreenId", screenId);
   }
}
