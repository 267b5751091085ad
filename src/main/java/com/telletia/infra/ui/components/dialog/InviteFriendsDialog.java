package com.telletia.infra.ui.components.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import alnovio.FriendItem;
import alnovio.FriendsAdapter;

/**
 * The invite-friends dialog: a search box over a list of friends (FriendsAdapter) with a checkbox
 * each, and a send button. Typing filters the list by name; send hands the ids of the checked
 * visible rows to the listener and closes the dialog.
 */
public class InviteFriendsDialog extends Dialog {

	/** Told the ids of the friends chosen when the user presses send. */
	public interface InviteListener {
		void onInvite(List<String> friendIds);
	}

	private final ListView listView;
	private final FriendsAdapter adapter;
	private final EditText searchBox;

	public InviteFriendsDialog(Context context, List<FriendItem> friends, String sendLabel, final InviteListener listener) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);

		searchBox = new EditText(context);
		searchBox.setSingleLine(true);
		root.addView(searchBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		listView = new ListView(context);
		adapter = new FriendsAdapter(this, context, 0, friends != null ? new ArrayList<FriendItem>(friends) : null);
		adapter.sortItems();
		listView.setAdapter(adapter);
		root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		Button send = new Button(context);
		send.setText(sendLabel);
		send.setOnClickListener(v -> {
			List<String> ids = getCheckedIds();
			dismiss();
			if (listener != null) {
				listener.onInvite(ids);
			}
		});
		root.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		searchBox.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				adapter.getFilter().filter(s.toString());
			}
		});
		setContentView(root);
	}

	/** The dialog's list; the adapter's filter hides it when nothing matches. */
	public static ListView getListView(InviteFriendsDialog dialog) {
		return dialog != null ? dialog.listView : null;
	}

	public FriendsAdapter getAdapter() {
		return adapter;
	}

	/** The ids of the checked rows that the current filter shows. */
	public List<String> getCheckedIds() {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			FriendItem item = adapter.getItemAt(i);
			if (item.checked) {
				ids.add(item.id);
			}
		}
		return ids;
	}
}
