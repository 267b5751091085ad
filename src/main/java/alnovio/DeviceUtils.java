/*
 * Device and environment queries: SDK level, default locale, telephony support, Google Play
 * services status and network connectivity. Most go through BaseApplication.getInstance() for
 * system services, so the application must already exist. checkPlayServices is the only one with a
 * side effect: it posts a PlayServicesErrorDialog onto the given activity's UI thread when
 * services are missing.
 */
package alnovio;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.telletia.infra.application.BaseApplication;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.lang.reflect.Array;
import java.util.Locale;

public class DeviceUtils
{   
   
    private final static String TAG = DeviceUtils.class.getSimpleName();
    
    /**
     * @return SDK build.
     */
    public static int getSdkVersion() {

        return android.os.Build.VERSION.SDK_INT;
    }
    
    
    /**
     *  Helper method that returns just the device local
     * @return
     */
    public static String getLocaleString(){
        
        Locale locale =  Locale.getDefault();
       
        // Locale.toString joins language and country with an underscore, for example en_US.
        return  locale != null ? locale.toString() : null;
    }
   
    /**
     * Checks through reflection whether the device reports the telephony feature (android.hardware.telephony).
     * @return
     */
    public static boolean hasTelephony() {
        boolean res = false;
        // Below ECLAIR the feature list is not queried and telephony is assumed to be present.
        if (getSdkVersion() < Build.VERSION_CODES.ECLAIR) {
            res = true;
        } else {
            try {
                Class<?> method = PackageManager.class;
                // getSystemAvailableFeatures is called reflectively, and each entry's public name
                // field is read the same way.
                Object systemAvailableFeatures = method.getMethod("getSystemAvailableFeatures").invoke(BaseApplication.getInstance().getPackageManager());
                int length = Array.getLength(systemAvailableFeatures);
                for (int i = 0; i < length; i++) {
                    Object feature = Array.get(systemAvailableFeatures, i);
                    Class<?> clazz = feature.getClass();
                    String name = (String) clazz.getField("name").get(feature);
                    if (name != null) {
                        // Returns as soon as the telephony feature is found; otherwise res stays
                        // false.
                        if (name.equals("android.hardware.telephony")) {
                            // telephony feature exists
                            return true;
                        }
                    }
                }
            } catch (Throwable e) {
                // Any reflection failure is logged and the method returns false.
                Logger.error(TAG, e);
            }
        }
        return res;
    }
    
   
    public static int checkPlayServices(Activity activity) {

        // The status code is returned to the caller whether or not a dialog is shown.
        int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(BaseApplication.getInstance());

        switch (errorCode) {
        case ConnectionResult.SUCCESS:
            Logger.error(activity, ">>> Google Play service is available...");
            break;
        default:
            Logger.error(activity, ">>> isGooglePlayServicesAvailable(): ", "errorMsg=", GooglePlayServicesUtil.getErrorString(errorCode));
            if (activity != null) {
                Logger.error(activity, ">>> isGooglePlayServicesAvailable(): showing popup");
                // The dialog is built and shown on the UI thread because this method may run on
                // another thread; with a null activity only the log line is written.
                activity.runOnUiThread(new PlayServicesErrorDialog(errorCode,activity));
            }

        }
        return errorCode;

    }
    
    /**
     * @return true if network is available
     */
    public static boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager)BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as available.
        boolean networkAvailable = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    
        return networkAvailable;
    }
    
  
}
