/*
 * Turns a launch intent, plus optional ReferrerInfo, into a fresh StartupResult. analyze settles
 * firstRun first, because resolveSource depends on it, and then resolves installReferrer and the
 * launch source. It then fills ddl and referrer from intent extras, then from the data uri's
 * query, and last from Facebook app-link data, each source only filling values still missing. No
 * state is kept between calls.
 */
package alnovio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Set;

import com.telletia.infra.application.BaseApplication;
import com.facebook.applinks.AppLinkData;

public class StartupAnalyzer
{
   private final String logTag = "STARTUP_ANALYZER";

   public StartupAnalyzer()
   {
   }

   private void dumpExtras(Intent intent)
   {
      Bundle extras = intent.getExtras();
      
      if(extras != null)
      {
         Logger.debug(logTag, "dumping extras...");
         
         Set<String> keys = extras.keySet();
         
         for(String key : keys)
         {
            Object val = extras.get(key);
            
            Logger.debug(logTag, "extra key:" + key + " val:" + val);
         }    
      }
      else
      {
         Logger.debug(logTag, "no extra bundle found");
      }
   }

   private void resolveFirstRun(Intent intent, StartupResult startupResult, ReferrerInfo referrerInfo)
   {
      // Explicit first-run info in referrerInfo wins. Otherwise FirstRunManager decides.
      if(referrerInfo != null && referrerInfo.hasFirstRunInfo)
      {
         startupResult.firstRun = referrerInfo.firstRun;
      }
      else
      {
         startupResult.firstRun = FirstRunManager.getInstance().isFirstRun();
      }
   }

   private void resolveInstallReferrer(Intent intent, StartupResult startupResult, ReferrerInfo referrerInfo)
   {
      if(referrerInfo != null && referrerInfo.hasInstallReferrerInfo)
      {
         startupResult.installReferrer = referrerInfo.installReferrer;
      }
      else
      {
         // Without explicit info, only the Play Store INSTALL_REFERRER broadcast action marks an
         // install referrer.
         if(intent.getAction() != null && intent.getAction().equals("com.android.vending.INSTALL_REFERRER"))
         {
            startupResult.installReferrer = true;
         }
         else
         {
            startupResult.installReferrer = false;
         }
      }
   }

   private void resolveSource(Context context, Intent intent, StartupResult startupResult)
   {
      // Actions are compared to this package's name plus a suffix. Order matters: the GCM, widget
      // and Facebook actions are checked before firstRun, so a first-run GCM launch still counts
      // as GCM.
      if (intent.getAction() != null && intent.getAction().equals(BaseApplication.getInstance().getPackageName() + ".STARTED_FROM_GCM"))
      {
         startupResult.source = StartSource.SOURCE_GCM;

         // A missing NotificationSource extra yields 0, the same value as no notification.
         int AlertResefenceID = intent.getIntExtra("NotificationSource", 0);
         startupResult.notificationSource = AlertResefenceID;
      }
      else if (intent.getAction() != null && intent.getAction().equals(BaseApplication.getInstance().getPackageName() + ".STARTED_FROM_WIDGET"))
      {
         startupResult.source = StartSource.SOURCE_WIDGET;

         String widgetType = intent.getStringExtra("widgetType");
         startupResult.widgetType = widgetType;
      }
      else if (intent.getAction() != null && intent.getAction().contains("com.facebook.application"))
      {
         // Uses contains rather than equals, so any action holding that text matches.
         startupResult.source = StartSource.SOURCE_FACEBOOK;
      }
      else if (startupResult.firstRun)
      {
         // On first run, any other launch counts as a link unless the referrer extra mentions
         // apps.facebook.com.
         String referrer = intent.getStringExtra("referrer");
         
         if (referrer != null && referrer.contains("apps.facebook.com"))
         {
            startupResult.source = StartSource.SOURCE_FACEBOOK;
         }
         else
         {
            startupResult.source = StartSource.SOURCE_LINK;
         }   
      }
      else
      {
         // plain launch: a link only if the uri path matches the deep url pattern resource
         Uri uri = intent.getData();
         // The pattern is looked up by name at runtime. An id of 0 means the resource is missing,
         // and then no plain launch is classed as a link.
         int attrId = context.getResources().getIdentifier("attr/DEEP_URL_PATTERN", null, context.getPackageName());
         
         if(attrId > 0)
         {
            Logger.debug(logTag, "deep pattern in use is:" + context.getResources().getString(attrId));               
         }
         else
         {
            Logger.warn(logTag, "cannot find deep pattern resource with name attr/DEEP_URL_PATTERN");
         }

         // matches needs the whole path to fit the regular expression. For example, the pattern
         // /deal/.* accepts /deal/12 but not /x/deal/12.
         if (attrId > 0 && uri != null && uri.getPath().matches(context.getResources().getString(attrId)))
         {
            startupResult.source = StartSource.SOURCE_LINK;
         }
         else
         {
            startupResult.source = StartSource.SOURCE_UNKNOWN;
         }
      }
   }
   
   protected synchronized StartupResult analyze(Context context, Intent intent, ReferrerInfo referrerInfo)
   {
      StartupResult startupResult = new StartupResult();

      dumpExtras(intent);
      
      resolveFirstRun(intent, startupResult, referrerInfo);
      resolveInstallReferrer(intent, startupResult, referrerInfo);
      resolveSource(context, intent, startupResult);

      // Extras take precedence. The uri query parameters below only fill values that are still
      // null.
      startupResult.ddl = intent.getStringExtra("ddl");
      startupResult.referrer = intent.getStringExtra("referrer");

      Uri uri = intent.getData();
      if(uri != null)
      {
         Logger.debug(logTag, "uri received with path:" + uri.getPath() + " query:" + uri.getQuery());
         
         if(startupResult.ddl == null)
         {
            startupResult.ddl = uri.getQueryParameter("ddl");
         }

         if(startupResult.referrer == null)
         {
            startupResult.referrer = uri.getQueryParameter("referrer");
         }
      }

      // Runs last, so it fills referrer only when neither the extras nor the uri query supplied
      // one.
      fillReferrerFromAppLink(startupResult, intent, uri);

      Logger.debug(logTag, "analyzer results are ddl:" + startupResult.ddl + ", referrer:" + startupResult.referrer + " source:" + startupResult.source + " FirstRun:" + startupResult.firstRun + " WidgetType:" + startupResult.widgetType);

      return startupResult;
   }


   private void fillReferrerFromAppLink(StartupResult startupResult, Intent intent, Uri uri)
   {
      
   	// The app-link ref carried by the intent is tried first, then the uri's fb_ref parameter.
   	if(startupResult.referrer == null && (intent != null || uri != null) )
   	{
	   	String ref = null;   	
	   	if(intent != null)
	   	{
		   	AppLinkData appLinkData = AppLinkData.createFromAlApplinkData(intent);
		  	if(appLinkData != null)
		  	{
		  		ref = appLinkData.getRef();
		  	}
	   	}
	   	
	   	if(ref == null && uri != null)
	   	{
		   	ref = uri.getQueryParameter("fb_ref");
	   	}
	  	
	  	if(ref != null)
	  	{
	  		// The referrer is the text after the last double underscore. For example,
	  		// "camp__ad__xyz" gives "xyz", and a ref with no "__" is used whole. A ref made only
	  		// of separators splits to an empty array and leaves referrer null.
	  		String[] refAr = ref.split("__");
	  		if(refAr != null && refAr.length > 0) 
	  		{
	  			startupResult.referrer = refAr[refAr.length - 1];
	  		}
	  	}
   	}
	}
}
