package com.telletia.holdem.activities;

import com.telletia.infra.activities.SelectAddressGenActivity;

import alnovio.AddressEntry;

import java.util.ArrayList;

/**
 * The app's launcher activity (MAIN/LAUNCHER in the manifest): shows the splash view, then opens
 * the loading screen (OpeningGenActivity, screen 27). The address list of the debug picker holds
 * the address the app is currently set to, when there is one.
 */
public class SplashLauncherActivity extends SelectAddressGenActivity {

	@Override
	public void onAddressesChanged(ArrayList<AddressEntry> addresses) {
		addresses.clear();
		AddressEntry current = AddressEntry.parse(SelectAddressGenActivity.currentAddress);
		if (current != null) {
			addresses.add(current);
		}
	}
}
