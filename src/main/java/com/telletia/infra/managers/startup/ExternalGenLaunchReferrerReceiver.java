package com.telletia.infra.managers.startup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import alnovio.FirstRunManager;
import alnovio.ReferrerManager;

/**
 * Receives the store's INSTALL_REFERRER broadcast (declared in the manifest) and hands the
 * referrer to ReferrerManager, which keeps it for the next start and forwards a first-run install
 * referrer to the receivers that this receiver's "forward*" meta-data names; the app has no other
 * receiver, so its manifest entry names none.
 */
public class ExternalGenLaunchReferrerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		String referrer = intent.getStringExtra("referrer");
		ReferrerManager.getInstance().onReferrerReceived(referrer, FirstRunManager.getInstance().isFirstRun(), true, true,
				intent);
	}
}
