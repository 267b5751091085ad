package alnovio;

import android.app.Activity;
import android.os.Build;

import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.application.BaseApplication;
import com.google.android.gms.common.ConnectionResult;

/**
 * Decides whether Play Services can be used on this device.
 */
public class PlayServicesChecker
{
   static boolean check(Activity activity, boolean showDialog)
   {
      boolean isAvailable = true;

      int androidVersion = AndroidVersion.getSdkInt();

      // Below API level 9 the result is false. A dialog is shown only when showDialog is set.
      if (androidVersion < Build.VERSION_CODES.GINGERBREAD)
      {
         isAvailable = false;
         if (showDialog)
         {
            showUnavailableDialog(activity);
         }
      }
      else
      {
         // API level 9 or higher
         if (showDialog)
         {
            // showDialog chooses which DeviceUtils check runs: checkPlayServices also shows the
            // error dialog when the services are missing.
            isAvailable = DeviceUtils.checkPlayServices(activity) == ConnectionResult.SUCCESS;
         }
         else
         {
            isAvailable = DeviceUtils.isGoogleAvailable();
         }
      }

      return isAvailable;
   }

   // older devices...
   private static void showUnavailableDialog(Activity activity)
   {
      // A null activity shows nothing. A non-null activity must be a BaseActivity, or the cast
      // throws ClassCastException.
      if (activity != null)
      {
         StringTable stringTable = BaseApplication.getInstance().getStringTable();

         PopupModel popupModel = new PopupModel();
         popupModel.title = stringTable.get("GOOGLE_PLAY_SERVICES_UNAVAILABLE_TITLE");
         popupModel.text = stringTable.get("GOOGLE_PLAY_SERVICES_UNAVAILABLE_MESSAGE");

         BaseActivity baseActivity = (BaseActivity) activity;
         baseActivity.showPopUp(popupModel);
      }
   }
}
