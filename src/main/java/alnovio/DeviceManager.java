/*
 * Enum singleton that wraps the device's vibrator and telephony services and keeps the vibration
 * on/off choice in PreferenceStore as one byte under "Vibration". Call init() first: it fetches
 * the vibrator, loads or seeds the stored choice, then fetches the telephony service. release()
 * drops both service references. After that the telephony getters return null and vibrate() does
 * nothing until init() runs again.
 */
package alnovio;

import android.annotation.SuppressLint;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.telletia.infra.application.BaseApplication;

import java.util.UUID;

public enum DeviceManager implements Releasable {
   INSTANCE;

   private TelephonyManager telephonyManager;
   private Vibrator vibrator;
   private boolean vibrationEnabled;

   public void init() {
      this.loadVibrationSetting();
      this.telephonyManager = this.createTelephonyManager();
   }

   public boolean isVibrationEnabled() {
      return this.vibrationEnabled;
   }

   // Vibrator.hasVibrator() is only available above API level 10
   @SuppressLint({"NewApi"})
   public boolean hasVibrator() {
      // On API 10 and below, support is assumed (true); above that, the vibrator fetched by init()
      // is asked.
      boolean result = true;
      if(AndroidVersion.getSdkVersion() > 10) {
         result = this.vibrator.hasVibrator();
      }

      return result;
   }

   public void setVibrationEnabled(boolean enabled) {
      this.vibrationEnabled = enabled;
      byte[] value;
      // Stores 1 for on and 0 for off, matching what loadVibrationSetting accepts; the save result
      // is ignored, so the field changes even if storing fails.
      if(this.vibrationEnabled) {
         value = new byte[]{1};
      } else {
         value = new byte[]{0};
      }

      PreferenceStore.INSTANCE.saveBytes("Vibration", value);
   }

   public void vibrate() {
      if(this.vibrationEnabled && this.vibrator != null) {
         this.vibrator.vibrate(300L);
      }

   }

   public String getDeviceUuid() {
      // Concatenating with "" turns a missing ID into the text "null", so a hash is always
      // computed; the int hash is sign-extended into the UUID's high half.
      String androidId = "" + this.getAndroidId();
      // the telephony device id and serial parts are always empty
      String deviceUuid = new UUID((long)androidId.hashCode(), (long)"".hashCode() << 32 | (long)"".hashCode()).toString();
      Logger.log(DeviceManager.class, new Object[]{"tmDevice = " + ""});
      Logger.log(DeviceManager.class, new Object[]{"tmSerial = " + ""});
      Logger.log(DeviceManager.class, new Object[]{"androidId = " + androidId});
      Logger.log(DeviceManager.class, new Object[]{"ANDROID_ID = " + deviceUuid});
      return deviceUuid;
   }

   private TelephonyManager createTelephonyManager() {
      return (TelephonyManager)BaseApplication.getInstance().getSystemService("phone");
   }

   public String getAndroidId() {
      return Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), "android_id");
   }

   public String getNetworkOperatorName() {
      String result = null;
      if(this.telephonyManager != null) {
         String operatorName = this.telephonyManager.getNetworkOperatorName();
         // A blank name such as "  " gives null, the same result as having no telephony service.
         if(operatorName != null && operatorName.trim().length() > 0) {
            result = operatorName;
         }
      }

      return result;
   }

   public String getNetworkCountryIso() {
      return this.telephonyManager != null?this.telephonyManager.getNetworkCountryIso():null;
   }

   private void loadVibrationSetting() {
      this.initVibrator();
      byte[] stored = PreferenceStore.INSTANCE.loadBytes("Vibration");
      // First run: the store is seeded with off, and if that save fails the field keeps its
      // current value.
      if(stored == null) {
         if(PreferenceStore.INSTANCE.saveBytes("Vibration", new byte[]{0})) {
            this.vibrationEnabled = false;
         }
      } else if(stored.length == 1 && stored[0] == 1) {
         this.vibrationEnabled = true;
      } else {
         this.vibrationEnabled = false;
      }

   }

   private void initVibrator() {
      this.vibrator = (Vibrator)BaseApplication.getInstance().getSystemService("vibrator");
   }

   @Override
   public void release() {
      this.vibrator = null;
      this.telephonyManager = null;
   }
}
