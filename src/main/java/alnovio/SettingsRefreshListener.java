/*
 * Account callback for the settings screen. After a successful login it re-applies the fragment's
 * current screen, refreshing the title, header and screen tracking. Login failure, state changes
 * and logout are ignored.
 */
package alnovio;

class SettingsRefreshListener implements AccountEventListener {
	
	final SettingsMenuFragment fragment;
	
	SettingsRefreshListener(SettingsMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void onLoggedIn(AccountManager mgr, ConfigItem config) {
		fragment.setScreen(fragment.screen);
	}

    @Override public void onLoginFailed(AccountManager mgr, LoginErrorType errorType, String reason) {
    }

    @Override
    public void onStateChanged(AccountManager mgr, ConfigItem config) {}

    @Override
    public void onLoggedOut(AccountManager mgr) {}
}
