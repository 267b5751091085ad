/*
 * Static helpers tied to the running application: they copy immersive system-UI flags between
 * windows, read the client name and version from BaseApplication's resources and package info,
 * build launch intents, look up widget providers and queue image requests on the shared network
 * queue. Each method stands alone. Those that need a Context take it from
 * BaseApplication.getInstance(), so that instance must exist before they are called.
 */
package alnovio;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.telletia.infra.application.BaseApplication;

import java.util.List;

public class AppUtils
{
    private final static String TAG = AppUtils.class.getSimpleName();
    
    /**
     * Copies the system ui visibility of one window to another,
     * with the fullscreen and immersive sticky flags set.
     * @param windowToSync window to read the visibility from
     * @param windowToTarget window to apply the visibility to
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void syncSystemUiVisibility(Window windowToSync, Window windowToTarget) {
        // On SDK levels below 19 nothing is copied and the target window keeps its own flags.
        int sdkVersion = DeviceUtils.getSdkVersion();
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = windowToSync.getDecorView().getSystemUiVisibility();
            // The XOR runs only when the bit is clear, so it always sets the bit and never toggles
            // one that is already on; the sticky check below works the same way.
            if ((uiOptions & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                uiOptions = uiOptions ^ View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            if ((uiOptions & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == 0) {
                uiOptions = uiOptions ^ View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            // Every other flag from the source window passes through unchanged.
            windowToTarget.getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

   
    
    /**
     * @param full true for the whole client name, false for its third '@'-separated part
     */
    public static String getClientName(boolean full) {
        String clientName = null;
        try {
            clientName = BaseApplication.getInstance().getString(StringKeys.client_name);
            if (clientName.equals("")){
                throw new IllegalArgumentException("You must override the CLIENT_NAME.XML file in your game!");
            }
            if (!full){
                // The short form needs at least three '@'-separated parts and takes the third,
                // e.g. "1@abc@game" gives "game".
                String[] parts = clientName.split("@");
                if (parts != null && parts.length >= 3){
                    clientName = parts[2];
                }
                else{
                    // Fewer than three parts gives null rather than an exception.
                    clientName = null;
                }
            }
        }
        catch(Exception e){
            // Every exception raised in the try block, the empty-name one included, is replaced by
            // this one, so callers only ever see this message.
            throw new IllegalArgumentException("You have specified an illegal client name - not in format of #@_____@_____");
        }
        return clientName;
    }
     
    /**
     * @return application version.
     */
    public static float getAppVersion() {
        // Stays 0 when the package lookup fails; otherwise versionName is parsed as a float, e.g.
        // "2.5" gives 2.5f.
        float appversion = 0;
        try {
            appversion = Float.parseFloat(BaseApplication.getInstance().getPackageManager().getPackageInfo(BaseApplication.getInstance().getPackageName(),0).versionName);
         
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG,e);
        }
        return appversion;
    }
    
    public static int getAppVersionCode() {

        // Stays 0 when the package lookup fails.
        int appVersionCode = 0;
        try {
            appVersionCode = BaseApplication.getInstance().getPackageManager().getPackageInfo(BaseApplication.getInstance().getPackageName(),0).versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionCode;
    }

 
    /**
     * Builds a launcher intent for the given package.
     */
    public static Intent createLaunchIntent(Context context, String packageName) {

        // The intent is marked as a main/launcher entry and given NEW_TASK so it can be started
        // from a context that is not an activity.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launcher == null) {
            return null;
        }
        launcher.setAction(Intent.ACTION_MAIN);
        launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        return launcher;
    }

    
    /**
     * Checks whether an installed app widget provider belongs to the given package.
     * @param packageName
     * @return
     */
    public static boolean hasWidgetProvider(String packageName) {
        boolean hasWidget = false;
        List<AppWidgetProviderInfo> installedProviders = null;
        try {
            // Any failure while listing providers leaves the list null, and the method then
            // reports false.
            installedProviders = AppWidgetManager.getInstance(BaseApplication.getInstance().getApplicationContext()).getInstalledProviders();
        } catch (Throwable ignore) {

        }
        if (installedProviders != null) {
            int size = installedProviders.size();
            // Scans from the last provider to the first and stops at the first one whose package
            // equals packageName.
            int index = size - 1;
            while ((hasWidget == false) && (index >= 0)) {
                ComponentName provider = installedProviders.get(index).provider;
                if ((provider.getPackageName()).equals(packageName)) {
                    hasWidget = true;
                }
                index--;
            }
        }
        return hasWidget;
    }
    
    
    
    public static void enqueueRequest(BaseMessage message){
        
        // The message supplies both the URL to fetch and the object handed to the request.
        PingRequest request = new PingRequest(message.getUrl(), message);
        BaseApplication.getInstance().getNetworkManager().getRequestQueue().add(request);
  
    }

}
