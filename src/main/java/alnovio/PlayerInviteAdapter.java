/*
 * Extends the player list adapter with invite actions. Each row's two buttons are set from the
 * invitation status and the player state, and clicks go to an InviteActionClickListener that
 * carries the button's action id. Rows also get a triangle image sized from the row height. The
 * adapter updates an open PlayerDialog's picture when that player's image finishes loading.
 * createViewHolder, findViews and bindItem work together through InvitePlayerViewHolder, which
 * their casts require.
 */
package alnovio;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;

public class PlayerInviteAdapter extends PlayerListAdapter {

	public PlayerInviteAdapter(PlayerListOwner owner, int actionButtonResourceID) {
		super(owner, actionButtonResourceID);
	}

	@Override
	protected View.OnClickListener createActionClickListener(int position, int actionButtonID) {
		return new InviteActionClickListener(this, actionButtonID);
	}

	@Override
	protected void bindActionButtons(int position, PlayerItem item, PlayerViewHolder holder,
			StringTable textProvider) {
		// Both buttons are made visible first because rows are reused; each branch below hides the
		// buttons it does not need.
		holder.actionButton.setVisibility(View.VISIBLE);
		holder.secondButton.setVisibility(View.VISIBLE);

		switch (item.invitationStatus) {
		// For status 1, player state 3 gives a join button with id 1; otherwise a gift button with
		// id 8 is shown unless a gift was already sent. The second button always becomes a message
		// button with id 100 and the literal label.
		case 1:

			if (item.state == 3) {
				setupActionButton(position, 1,
						holder.actionButton, holder.actionText,
						textProvider.getString("BUTTON_JOIN_TABLE"));
				holder.actionButton.setBackgroundDrawable(new ButtonState(
						ButtonStateType.PRESSED, 219, 218, true));
				holder.actionIcon.setVisibility(View.GONE);

			} else if (!item.isGiftSent) {

				setupActionButton(position, 8,
						holder.actionButton, holder.actionText,
						textProvider.getString("BUTTON_GIFT"));
				holder.actionButton.setBackgroundDrawable(new ButtonState(
						ButtonStateType.PRESSED, 109, 108, true));
			} else {
				holder.actionButton.setVisibility(View.GONE);
			}

			setupActionButton(position, 100,
					holder.secondButton, holder.secondText, "MESSAGE");

			holder.secondButton.setBackgroundDrawable(new ButtonState(
					ButtonStateType.PRESSED, 127, 126, true));
			break;

		// Status 2 offers accept (id 3) and reject (id 4), with both icons hidden.
		case 2:

			holder.actionIcon.setVisibility(View.GONE);
			setupActionButton(position, 3,
					holder.actionButton, holder.actionText,
					textProvider.getString("BUTTON_ACCEPT"));

			holder.actionButton.setBackgroundDrawable(new ButtonState(
					ButtonStateType.PRESSED, 127, 126, true));

			holder.secondIcon.setVisibility(View.GONE);
			setupActionButton(position, 4,
					holder.secondButton, holder.secondText,
					textProvider.getString("BUTTON_REJECT"));

			holder.secondButton.setBackgroundDrawable(new ButtonState(
					ButtonStateType.PRESSED, 166, 165, true));
			break;

		// Any other status hides both buttons.
		default:
			holder.actionButton.setVisibility(View.GONE);
			holder.secondButton.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * When this is set and the dialog is visible, the dialog gets its player's picture as images
	 * load.
	 */
	public PlayerDialog playerDialog;

	@Override
	protected void onImageEvent(ResourceEvent event) {
		super.onImageEvent(event);
		ImageRequest r = event.request;
		switch (event.getStatus()) {
		case SUCCEEDED:
			// A loaded image is matched to the dialog by the request's PlayerId parameter and read
			// from images by URL.
			if (playerDialog != null && playerDialog.isVisible()) {
				String playerID = playerDialog.getPlayerId();
				if (playerID != null
						&& playerID.equals(r.getParam("PlayerId"))) {
					playerDialog.setPicture(images.get(r.url));
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void bindItem(int position, PlayerItem item, PlayerViewHolder holder) {
		super.bindItem(position, item, holder);
		ImageView triangle = ((InvitePlayerViewHolder) holder).triangle;
		Bitmap triangleBitMap = TelletiaPokerApplication.getInstance().getBitmapCache()
				.getBitmap(247, true);

		triangle.setImageBitmap(triangleBitMap);

		/** the height is 15% of the row height, the width keeps the bitmap's ratio **/
		ViewGroup.LayoutParams imageViewLayoutParams = triangle
				.getLayoutParams();
		// The row needs an explicit height: WRAP_CONTENT and MATCH_PARENT are negative values, so
		// the result truncates to 0. A 200 px row gives 30 px.
		imageViewLayoutParams.height = (int) (holder.itemView
				.getLayoutParams().height * 0.15);
		imageViewLayoutParams.width = BitmapRecycler.scaleDimension(true,
				triangleBitMap, imageViewLayoutParams.height);
	}

	@Override
	protected void findViews(View view, PlayerViewHolder holder) {

		super.findViews(view, holder);
		// super.findViews runs first, so the base holder fields are filled before the triangle is
		// looked up.
		InvitePlayerViewHolder h = (InvitePlayerViewHolder) holder;
		h.triangle = (ImageView) view.findViewById(R.id.PlayerTriangle);
	}

	@Override
	protected PlayerViewHolder createViewHolder() {
		return new InvitePlayerViewHolder(this);
	}
}
