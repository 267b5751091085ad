/*
 * Button action for error popups. It opens the fixed mobile-site Uri through an ACTION_VIEW intent
 * on the manager's activity and returns false from perform.
 */
package alnovio;

import android.content.Intent;

class OpenUrlAction extends ButtonStyle {

    final FacebookManager manager;

    OpenUrlAction(FacebookManager manager) {
        this.manager = manager;
    }

    @Override
    protected boolean perform() {
        Intent intent = new Intent(Intent.ACTION_VIEW, FacebookManager.facebookUri);
        manager.activity.getActivity().startActivity(intent);
        return false;
    }
}
