package com.telletia.holdem.activities;

import com.telletia.infra.activities.SelectAddressGenActivity;

import android.os.Bundle;

import alnovio.AddressEntry;
import alnovio.StartupManager;

import java.util.ArrayList;

/**
 * The app's launcher activity (MAIN/LAUNCHER in the manifest): shows the splash view, then opens
 * the loading screen (OpeningGenActivity, screen 27). The address list of the debug picker holds
 * the address the app is currently set to, when there is one. Each start intent (launcher, push,
 * widget, link) is analyzed first, also one whose instance closes at once because the app already
 * runs; only the extras go on to the loading screen.
 */
public class SplashLauncherActivity extends SelectAddressGenActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			StartupManager.getInstance().onAppStarted(this, getIntent());
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAddressesChanged(ArrayList<AddressEntry> addresses) {
		addresses.clear();
		AddressEntry current = AddressEntry.parse(SelectAddressGenActivity.currentAddress);
		if (current != null) {
			addresses.add(current);
		}
	}
}
