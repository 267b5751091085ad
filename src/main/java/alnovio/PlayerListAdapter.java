package alnovio;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.infra.application.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of players (player_list_row rows): picture, name and up to two action buttons. Pictures
 * are loaded by url in the background and kept in images; when one arrives (onImageEvent) the
 * rows are redrawn. A row button carries its row position as tag and runs its action through the
 * owner (onPlayerAction). Subclasses choose the buttons of a row (bindActionButtons), their click
 * listeners, and may extend the holder (createViewHolder, findViews, bindItem).
 */
public abstract class PlayerListAdapter extends BaseAdapter implements EventListener {

	protected final PlayerListOwner owner;
	/** Bitmap id (ScreenInfo) of the action buttons' default background. */
	protected final int actionButtonResourceID;
	protected final List<PlayerItem> items = new ArrayList<PlayerItem>();
	/** Loaded pictures by url. */
	protected final Map<String, Bitmap> images = new HashMap<String, Bitmap>();
	private final Map<String, Boolean> requested = new HashMap<String, Boolean>();

	public PlayerListAdapter(PlayerListOwner owner, int actionButtonResourceID) {
		this.owner = owner;
		this.actionButtonResourceID = actionButtonResourceID;
	}

	/** Replaces the rows. */
	public void setItems(List<PlayerItem> players) {
		items.clear();
		if (players != null) {
			items.addAll(players);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public PlayerItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		PlayerViewHolder holder;
		if (view == null || !(view.getTag() instanceof PlayerViewHolder)) {
			view = LayoutInflater.from(owner.getContext()).inflate(R.layout.player_list_row, parent, false);
			holder = createViewHolder();
			holder.itemView = view;
			findViews(view, holder);
			view.setTag(holder);
		} else {
			holder = (PlayerViewHolder) view.getTag();
		}
		bindItem(position, items.get(position), holder);
		return view;
	}

	protected PlayerViewHolder createViewHolder() {
		return new PlayerViewHolder();
	}

	/** Finds the row's views; the action buttons get the default background. */
	protected void findViews(View view, PlayerViewHolder holder) {
		holder.picture = (ImageView) view.findViewById(R.id.PlayerPicture);
		holder.name = (TextView) view.findViewById(R.id.PlayerName);
		holder.actionButton = view.findViewById(R.id.PlayerActionButton);
		holder.actionIcon = (ImageView) view.findViewById(R.id.PlayerActionIcon);
		holder.actionText = (TextView) view.findViewById(R.id.PlayerActionText);
		holder.secondButton = view.findViewById(R.id.PlayerSecondButton);
		holder.secondIcon = (ImageView) view.findViewById(R.id.PlayerSecondIcon);
		holder.secondText = (TextView) view.findViewById(R.id.PlayerSecondText);
		holder.actionButton.setBackgroundDrawable(new ButtonState(ButtonStateType.PRESSED, actionButtonResourceID, -1, true));
		holder.secondButton.setBackgroundDrawable(new ButtonState(ButtonStateType.PRESSED, actionButtonResourceID, -1, true));
	}

	/** Shows the player's name and picture, then the row's buttons. */
	protected void bindItem(int position, PlayerItem item, PlayerViewHolder holder) {
		holder.name.setText(item.name);
		Bitmap picture = item.imageUrl != null ? images.get(item.imageUrl) : null;
		holder.picture.setImageBitmap(picture);
		if (picture == null && item.imageUrl != null) {
			requestPicture(item);
		}
		holder.actionIcon.setVisibility(View.VISIBLE);
		holder.secondIcon.setVisibility(View.VISIBLE);
		bindActionButtons(position, item, holder, BaseApplication.getInstance().getStringTable());
	}

	private void requestPicture(PlayerItem item) {
		if (requested.containsKey(item.imageUrl)) {
			return;
		}
		requested.put(item.imageUrl, Boolean.TRUE);
		ImageRequest request = new ImageRequest(item.imageUrl, this, CacheMode.SAVE_TO_DB, BitmapParser.class);
		request.setParams("PlayerId", item.playerId);
		BaseApplication.getInstance().getScreenInfo().enqueue(request);
	}

	/** Chooses the buttons of a row; the base shows none. */
	protected void bindActionButtons(int position, PlayerItem item, PlayerViewHolder holder, StringTable textProvider) {
		holder.actionButton.setVisibility(View.GONE);
		holder.secondButton.setVisibility(View.GONE);
	}

	/** Makes a row button run the action for the row at position, with the given label. */
	protected void setupActionButton(int position, int actionId, View button, TextView text, String label) {
		button.setTag(Integer.valueOf(position));
		if (text != null) {
			text.setText(label);
		}
		button.setOnClickListener(createActionClickListener(position, actionId));
	}

	protected View.OnClickListener createActionClickListener(final int position, final int actionButtonID) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				performAction(position, actionButtonID);
			}
		};
	}

	/** Runs a row button's action through the owner. */
	void performAction(int position, int actionId) {
		if (position >= 0 && position < items.size()) {
			owner.onPlayerAction(position, items.get(position), actionId);
		}
	}

	@Override
	public void onEvent(GameEvent event) {
		if (event instanceof ResourceEvent) {
			onImageEvent((ResourceEvent) event);
		}
	}

	/** A picture request ended: a loaded picture is kept and the rows are redrawn. */
	protected void onImageEvent(ResourceEvent event) {
		ImageRequest request = event.request;
		if (event.getStatus() == RequestStatus.SUCCEEDED && request.result.value instanceof Bitmap) {
			images.put(request.url, (Bitmap) request.result.value);
			notifyDataSetChanged();
		} else {
			requested.remove(request.url);
		}
	}
}
