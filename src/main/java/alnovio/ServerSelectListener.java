/*
 * Handles a choice in the server picker. Index servers.length is the appended cancel item and only
 * dismisses the dialog. Any lower index connects using that server's address, port and redirect
 * message, then dismisses.
 */
package alnovio;

import android.content.DialogInterface;

class ServerSelectListener implements DialogInterface.OnClickListener {

	final SettingsMenuFragment fragment;
	final ServerEntryData[] servers;
	
	ServerSelectListener(SettingsMenuFragment fragment, ServerEntryData[] servers) {
		this.fragment = fragment;
		this.servers = servers;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == servers.length) {
			dialog.dismiss();
		} else {
			ConnectionManager.getInstance().connect(servers[which].address, servers[which].port, servers[which].redirectMessage);
			dialog.dismiss();			
		}
	}
}
