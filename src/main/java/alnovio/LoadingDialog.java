/*
 * Progress dialog whose content is a spinning image and whose window keeps the owning activity's
 * system UI state. The animation is built in onCreate, which Dialog runs on the first show, so
 * show starts the spin only after super.show has created the views. Showing again while visible
 * does nothing, dismiss stops the spin, and each focus change re-syncs system UI visibility from
 * the owner window.
 */
package alnovio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.telletia.dragonplaypoker.R;
import com.telletia.infra.application.BaseApplication;


public class LoadingDialog extends ProgressDialog {

    ImageView spinner;

    private RotateAnimation spinAnimation;

    public LoadingDialog(Activity screen) {
        super(screen);
        // Stored so show and onWindowFocusChanged can read the activity's window when syncing
        // system UI.
        setOwnerActivity(screen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        BaseApplication.getInstance().getUiManager().onDialogCreated();

        setContentView(R.layout.loading_dialog);
        spinner = (ImageView) findViewById(R.id.loading_spinner);
        
        // One full turn around the image's own center (pivot at half its width and height), 1500
        // ms per turn, linear speed, repeating forever.
        spinAnimation = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setDuration(1500);
        spinner.setAnimation(spinAnimation);
    }

    public void showSpinner() {
        show();
    }
    
    @Override
    public void show() {
    	// Repeated calls while the dialog is visible are ignored, so the animation is not
    	// restarted.
    	if (!isShowing()) {

    		// not focusable while showing, so the owner's system UI state is kept
    		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    		WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    		
    		super.show();
    		spinner.startAnimation(spinAnimation);
    		AppUtils.syncSystemUiVisibility(getOwnerActivity().getWindow(), this.getWindow());
    		
    		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    	}
    }

    @Override
    public void dismiss() {
        super.dismiss();
        spinner.clearAnimation();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	AppUtils.syncSystemUiVisibility(getOwnerActivity().getWindow(), this.getWindow()); 
    }
}
