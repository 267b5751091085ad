/*
 * Device and environment queries: SDK level, default locale, telephony support, Google Play
 * services status and network connectivity; the device instance (getInstance) also keeps the
 * age-gate status stored on the device, and isLoggedIn tells whether the current account is in.
 * Most go through BaseApplication.getInstance() for system services and preferences, so the
 * application must already exist. Besides setAgeGateStatus, which writes the preference,
 * checkPlayServices is the only one with a side effect: it posts a PlayServicesErrorDialog onto
 * the given activity's UI thread when services are missing.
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

    /** Preference key of the age-gate status stored on the device. */
    private final static String KEY_AGE_GATE_STATUS = "AgeGateStatus";

    private final static DeviceUtils INSTANCE = new DeviceUtils();

    /**
     * @return the device's instance, which holds the device-stored account state (age gate).
     */
    public static DeviceUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @return true once an age-gate status was stored on this device.
     */
    public boolean hasAgeGateStatus() {
        return BaseApplication.getInstance().getPrefs().contains(KEY_AGE_GATE_STATUS);
    }

    /**
     * @return the stored age-gate status (0 not confirmed, 1 set at connect while the gate is
     *         forced, AgeGateFragment.CONFIRMED confirmed by the player), 3 when none is stored.
     */
    public int getAgeGateStatus() {
        return BaseApplication.getInstance().getPrefs().getInt(KEY_AGE_GATE_STATUS, 3);
    }

    public void setAgeGateStatus(int status) {
        BaseApplication.getInstance().getPrefs().edit().putInt(KEY_AGE_GATE_STATUS, status).apply();
    }

    /**
     * @return true while the account logged in last is logged in.
     */
    public static boolean isLoggedIn() {
        AccountManager current = AccountManager.getInstance().getCurrentAccount();
        return current != null && current.getDetails().isLoggedIn();
    }

    /**
     * Forgets the device's login state (after its main login was lost): the account logged in
     * last is logged out.
     */
    public void clearState() {
        AccountManager.getInstance().logout();
    }

    /**
     * A popup dialog on the screen was closed (PopupDismissListener): the popup queue of the
     * screen that hosts popups now (PopupService) may show its next popup. Nothing happens
     * without such a screen.
     */
    public void onPopupClosed() {
        PopupContext host = PopupService.getInstance().getHost();
        PopupManager manager = host != null ? host.getPopupManager() : null;
        if (manager != null) {
            manager.onPopupClosed();
        }
    }

    /** Stops telling the listener about the device's account; no listener is registered here. */
    public void removeAccountListener(AccountEventListener listener) {
    }
    
    /**
     * @return SDK build.
     */
    public static int getSdkVersion() {

        return android.os.Build.VERSION.SDK_INT;
    }
    
    
    /**
     * @return true on devices that run the timed-bonus panel's animations (Honeycomb and newer);
     * the timed-bonus steps are used only there.
     */
    public static boolean isSupported() {
        return getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB;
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
     * @return true when Google Play services can be used on the device; no dialog is shown.
     */
    public static boolean isGoogleAvailable() {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(BaseApplication.getInstance()) == ConnectionResult.SUCCESS;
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
    
  

    /**
     * @return true when the account logged in last is connected with the network of the login
     * type (SessionState.TYPE_FACEBOOK 1, TYPE_GOOGLE 3) and logged in; for Facebook also when the
     * Facebook user signed in on the device is the one linked to the player.
     */
    public static boolean isLinked(int loginType) {
        AccountManager current = AccountManager.getInstance().getCurrentAccount();
        if (current != null && current.getLoginType() == loginType && current.getDetails().isLoggedIn()) {
            return true;
        }
        return loginType == SessionState.TYPE_FACEBOOK && FacebookManager.isCurrentUserLinked();
    }
}
