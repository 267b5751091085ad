/*
 * Runnable that, when run on an activity's UI thread, shows the Google Play services error dialog
 * for a stored status code.
 */
package alnovio;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.gms.common.GooglePlayServicesUtil;

final class PlayServicesErrorDialog implements Runnable {

    final int errorCode;
    final Activity activity;
   
    PlayServicesErrorDialog(int errorCode, Activity activity){
        this.errorCode = errorCode;
        this.activity = activity;
    }
    @Override
    public void run() {
        // Uses request code 0 and no cancel listener; nothing is shown when no dialog is returned
        // for the code.
        Dialog dialog = GooglePlayServicesUtil.getErrorDialog(errorCode, activity, 0, null);
        if (dialog != null){
            dialog.show();
         }
    }

}
