package alnovio;

import android.widget.ImageView;

/**
 * A player row of the invite list: the base row plus the triangle marker PlayerInviteAdapter draws.
 */
class InvitePlayerViewHolder extends PlayerViewHolder {
	ImageView triangle;

	InvitePlayerViewHolder(PlayerInviteAdapter adapter) {
	}
}
