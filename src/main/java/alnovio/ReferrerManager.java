/*
 * Holds one pending referrer string in the ReferrerPreference shared preferences and decides which
 * incoming referrers are accepted. onReferrerReceived builds an event and filters it through
 * shouldIgnore. An accepted event is then, in order, marked as handled if it is an install
 * referrer, decorated with device ids on first run, forwarded to receivers named in manifest
 * meta-data, and stored under ReferrerKey. getReferrer reads the pending value and deleteReferrer
 * consumes it. While a referrer is pending, non-install referrers are dropped.
 */
package alnovio;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.telletia.infra.application.BaseApplication;
import com.telletia.infra.managers.startup.ExternalGenLaunchReferrerReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferrerManager
{
   /**
    * Mirrors the persisted IRH flag so that repeat install referrers are refused. It is set only
    * by markInstallReferrerHandled and never cleared here.
    */
   private boolean installReferrerHandled;
   /**
    * In memory only, so first-run decorations are added at most once per process, even if several
    * first-run events arrive.
    */
   private boolean forwarded;
   
   private final String logTag = "STARTUP_REFMGR";

   private final Context context;

   private static ReferrerManager instance;

   private ReferrerManager()
   {
      context = BaseApplication.getInstance();
      
      forwarded = false;
      
      // Any stored IRH value counts as handled. markInstallReferrerHandled writes it, so the flag
      // survives restarts.
      installReferrerHandled = loadPreference("IRH") != null;
   }

   /**
    * Lazily creates the single instance. The method is synchronized so that concurrent first calls
    * cannot build two instances.
    */
   public static synchronized ReferrerManager getInstance()
   {
      if(instance == null)
      {
         instance = new ReferrerManager();
      }

      return instance;
   }

   private void forwardToReceivers(ReferrerEvent event)
   {
      // Only a first-run install referrer flagged forwardable is passed on. Every other event
      // returns without touching the package manager.
      if(event.installReferrer && event.firstRun && event.forwardable)
      {
         Logger.debug(logTag, "forwarding to other receivers. intent:" + event.intent);
         
         if (Looper.myLooper() != Looper.getMainLooper())
         {
            Logger.warn(logTag, "forwarding not on GUI thread. this might not work properly.");
         }

         try
         {
            ComponentName cn = new ComponentName(context, ExternalGenLaunchReferrerReceiver.class);
            // Reads the meta-data declared on this app's own ExternalGenLaunchReferrerReceiver
            // entry. NameNotFoundException means that entry is absent from the manifest.
            ActivityInfo ai = context.getPackageManager().getReceiverInfo(cn, PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;

            if (bundle != null)
            {
               for (String key : bundle.keySet())
               {
                  Logger.debug(logTag, "forwarding to:" + key);

                  // Each meta-data key starting with "forward" names a BroadcastReceiver class.
                  // That class is created by reflection through its no-argument constructor, and
                  // its onReceive is called directly with the original intent.
                  if (key.startsWith("forward"))
                  {
                     String forwardClassName = (String) bundle.get(key);

                     try
                     {
                        BroadcastReceiver forwardReceiverClass = (BroadcastReceiver) Class.forName(forwardClassName).newInstance();

                        forwardReceiverClass.onReceive(context, event.intent);
                        
                        Logger.debug(logTag, "forward done for:" + forwardClassName);
                     }
                     catch (Exception e)
                     {
                        // A failure for one class is logged, and the loop continues with the
                        // remaining keys.
                        Logger.warn(logTag, e, "faild forwarding referrer to " + forwardClassName);
                     }
                  }
               }

            }
            else
            {
               Logger.warn(logTag, "cannot find forward meta-data");
            }

         }
         catch (PackageManager.NameNotFoundException e)
         {
            Logger.warn(logTag, "referrer receiver not found in manifest");
         }
      }
   }

   
   /**
    * commit writes synchronously, so the value is on disk before the caller continues.
    */
   private void savePreference(String key, String value)
   {
      SharedPreferences pref = context.getSharedPreferences("ReferrerPreference", 0);
      SharedPreferences.Editor editor = pref.edit();
      editor.putString(key, value);
      editor.commit();
   }
   
   private String loadPreference(String key)
   {
      SharedPreferences pref = context.getSharedPreferences("ReferrerPreference", 0);
      return pref.getString(key, null);
   }
   
   private boolean hasPreference(String key)
   {
      return loadPreference(key) != null;
   }
   
   /**
    * Consumes the pending referrer. It returns true only if one was stored, and removing it lets
    * later non-install referrers be accepted again.
    */
   protected synchronized boolean deleteReferrer()
   {
      String oldReferrer = loadPreference("ReferrerKey");
      
      if(oldReferrer != null)
      {
         Logger.debug(logTag, "asked to delete referrer. deleting referrer::" + oldReferrer);
         
         SharedPreferences pref = context.getSharedPreferences("ReferrerPreference", 0);
         SharedPreferences.Editor editor = pref.edit();
         editor.remove("ReferrerKey");
         editor.commit();
         
         return true;
      }
      else
      {
         Logger.debug(logTag, "asked to delete referrer but none exists.");
         
         return false;
      }
   }

   /**
    * Reads without removing, so repeated calls return the same value until deleteReferrer runs.
    */
   protected synchronized String getReferrer()
   {
      if(hasPendingReferrer())
      {
         String oldReferrer = loadPreference("ReferrerKey");

         Logger.debug(logTag, "asked for current referrer. returning pending referrer:" + oldReferrer);

         return oldReferrer;
      }
      else
      {
         Logger.debug(logTag, "asked for current referrer but none exists, returning null");

         return null;
      }
   }

   /**
    * When both ids are non-null, appends "&TelletiaExtra=" plus a JSON object holding them. For
    * example, "utm_source=x" becomes
    * "utm_source=x&TelletiaExtra={"AndroidId":...,"DeviceID":...}". On a JSON error the referrer
    * stays undecorated.
    */
   private void addFirstRunDecorations(ReferrerEvent event)
   {
      if(event.firstRun && !forwarded)
      {
         forwarded = true;
         
         String referrer = event.referrer;
         // special decorations...
   
         BaseApplication appBase = BaseApplication.getInstance();
   
         StringBuffer sb = new StringBuffer();
         sb.append(referrer);
   
         String aid = Settings.Secure.getString(appBase.getContentResolver(), Settings.Secure.ANDROID_ID);
         
         // When either the Android id or the guid is null, the referrer is kept unchanged, but
         // forwarded stays true, so no later event in this process is decorated.
         String guid = BaseApplication.getInstance().getStringTable().getGuid();
   
         if(aid != null && guid != null)
         {
            JSONObject telletiaExtra = new JSONObject();
   
            try
            {
               telletiaExtra.put("AndroidId", aid);
               telletiaExtra.put("DeviceID", guid);
   
               sb.append("&TelletiaExtra=" + telletiaExtra.toString());
            }
            catch(JSONException e)
            {
               //ignore                  
            }
         }
   
         event.referrer = sb.toString();
         Logger.debug(logTag, "decorations added due to first time application run (INSTALL_REFERRER received). referrer:" + event.referrer);
      }      
   }

   /**
    * Persists the flag before the referrer itself is stored. From then on shouldIgnore refuses any
    * further install referrer, even in a later process.
    */
   private void markInstallReferrerHandled(ReferrerEvent event)
   {
      if (event.installReferrer)
      {
         installReferrerHandled = true;
         savePreference("IRH", "yes");
         Logger.debug(logTag, "handling install-referrer! next ones will be ignored.");
      }
   }

   private boolean hasPendingReferrer()
   {
      return hasPreference("ReferrerKey");
   }

   /**
    * Checks run in order: an empty referrer first, then a repeat install referrer, then a
    * non-install referrer while one is still pending. An unhandled install referrer is accepted
    * even when a referrer is pending, and it overwrites that value when saved.
    */
   private boolean shouldIgnore(ReferrerEvent event)
   {
      if (TextUtils.isEmpty(event.referrer))
      {
         Logger.debug(logTag, "empty install-referrer, ignoring.");
         return true;
      }
      else if(event.installReferrer && installReferrerHandled)
      {
         Logger.debug(logTag, "install-referrer already handled, ignoring this additional one:" + event.referrer);
         return true;
      }
      else if(!event.installReferrer && hasPendingReferrer())
      {
         Logger.debug(logTag, "a referrer already received and not yet consumed, ignoring this additional one:" + event.referrer);
         return true;   
      }
      else
      {
         return false;
      }
   }  

   /**
    * Decoration changes only event.referrer, so forwarded receivers get the untouched intent while
    * the stored value carries the added extra.
    */
   public synchronized void onReferrerReceived(String referrer, boolean firstRun, boolean installReferrer, boolean forwardable, Intent intent)
   {
      ReferrerEvent event = new ReferrerEvent(this, referrer, firstRun, installReferrer, forwardable, intent);

      if(!shouldIgnore(event))
      {
         markInstallReferrerHandled(event);

         addFirstRunDecorations(event);
         forwardToReceivers(event);
         saveReferrer(event);
      }
   }

   /**
    * Overwrites any previous ReferrerKey value with the possibly decorated referrer.
    */
   private synchronized void saveReferrer(ReferrerEvent event)
   {
      Logger.debug(logTag, "saving referrer. referrer:" + event.referrer);
      
      // only save the new referrer to be the pending referrer.
      savePreference("ReferrerKey", event.referrer);
   }
}
