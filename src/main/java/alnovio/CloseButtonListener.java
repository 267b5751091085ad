/*
 * Plays the navigator sound and then dismisses the owning ShootoutTourDialog when the close button
 * is clicked.
 */
package alnovio;

import android.view.View;

import com.telletia.dragonplaypoker.R;

/**
 * Designated close button cancels the dialog
 */
/* package */class CloseButtonListener implements View.OnClickListener {

    final ShootoutTourDialog owner;

    CloseButtonListener(ShootoutTourDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        GameAudio.INSTANCE.getSoundPlayer().play(R.raw.navigator);
        // dismiss releases the dialog's balance manager and clears its view references.
        owner.dismiss();
    }
}
