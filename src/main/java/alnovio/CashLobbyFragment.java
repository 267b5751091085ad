/*
 * Fills the category list with cash-game rooms, each one a TableDescriptor. setEmptyState asks the
 * player for rooms matching the lobby settings. A LIST_ROOMS answer goes to showCategories, which
 * stores it in the application's list cache under getCacheKey. Each tile shows a placeholder
 * thumbnail and refuses taps until its real image is ready; it then swaps thumbnails and becomes
 * clickable, and closed rooms get a lock overlay. A tap either runs the room's extra action or
 * opens the next screen with the lobby settings passed on.
 */
package alnovio;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.application.BaseApplication;

public class CashLobbyFragment extends BaseCategoryListFragment {

	@Override
	public void onServerEvent(BaseMessage aMessage) {
		MessageKind kind = aMessage.getKind();
		if (kind.getId() == R.id.enum_game_type)
			switch ((GameListType) kind) {
			case LIST_ROOMS:
				showCategories(((TourTableMessage) aMessage).getElements());
				break;
			default:
				break;
			}
		super.onServerEvent(aMessage);
	}

	@Override
	protected Object getCachedItems() {
		return TelletiaPokerApplication.getCachedList(getCacheKey());
	}

	@Override
	protected void bindCategoryView(BaseMessage aItem) {
		RoomHolder holder;
		TableDescriptor item = (TableDescriptor) aItem;
		holder = (RoomHolder) findCategoryView(item.id);
		holder.view.setOnClickListener(new CategoryClickListener(this, item));
		// Tiles stay unclickable until showLoadedCategory runs. Tiles from a cached list are shown
		// loaded at once; the others start on the placeholder.
		holder.view.setClickable(false);

		if (fromCache)
			showLoadedCategory(holder);
		else {
			Bitmap bmapDefault = BaseApplication.getBaseInstance().getScreenInfo().getBitmap(175, false);
			loadBitmap(bmapDefault.toString(), bmapDefault);
			holder.defaultThumb.setImageBitmap(bmapDefault);
			holder.defaultThumb.setVisibility(View.VISIBLE);
			holder.thumb.setVisibility(View.INVISIBLE);
		}

		// getItemImage may already mark the tile loaded when the image is cached; otherwise the
		// thumb holds the default image until the fetch answers.
		Bitmap bitmap2 = getItemImage(item);
		holder.thumb.setImageBitmap(bitmap2);
		loadBitmap(bitmap2.toString(), bitmap2);

		if (!item.isOpen) {
			holder.lockImage.setVisibility(View.VISIBLE);
			holder.lockBg.setVisibility(View.VISIBLE);
		} else {
			holder.lockImage.setVisibility(View.GONE);
			holder.lockBg.setVisibility(View.GONE);
		}
	}

	@Override
	protected void inflateCategoryView(BaseMessage aItem) {
		TableDescriptor item = (TableDescriptor) aItem;
		View view = inflateView(R.layout.rooms_list);
		RoomHolder holder = (RoomHolder) findCategoryView(item.id);
		holder.defaultThumb = (ImageView) view.findViewById(R.id.roomsImgDefaultThumbIcon);
		holder.thumb = (ImageView) view.findViewById(R.id.roomsImgThumbIcon);
		holder.lockBg = (FrameLayout) view.findViewById(R.id.roomsLockBg);
		holder.lockImage = (ImageView) holder.lockBg.findViewById(R.id.roomsLockImage);
		holder.view = view;
	}

	@Override
	protected void openCategory(BaseMessage aItem) {
		// The extra action replaces opening a screen, so loading, which the click listener set, is
		// cleared here to allow later taps.
		if (((TableDescriptor) aItem).getExtraInfo() != null) {
			((TableDescriptor) aItem).getExtraInfo().run(getHostActivity());
			this.loading = false;
		} else {
			int screenId = getScreenId();
			Bundle extras = new Bundle();
			// The extras use the same keys readArguments reads, plus CategoryId for the chosen
			// room.
			extras.putInt("CategoryId", ((TableDescriptor) aItem).id);
			extras.putInt("GameType", gameType.getCode());
			extras.putInt("GameStyle", gameStyle.getCode());
			extras.putInt("GamePace", gamePace.getCode());
			extras.putInt("TurnDuration", turnDuration.getCode());
			extras.putInt("CategoryScreen", categoryScreen);
			extras.putInt("GameCategory", ((TableDescriptor) aItem).category.getId());
			ScreenTransitionBuilder builder = TourLauncher.create(this, screenId);
			builder.addExtras(extras);
			openScreen(builder.build());
		}
	}

	@Override
	protected void cacheItems(BaseMessage[] items) {
		TelletiaPokerApplication.cacheList(getCacheKey(), items);
	}

	@Override
	protected Bitmap getDefaultImage(BaseMessage aItem) {
		TableDescriptor item = (TableDescriptor) aItem;
		ScreenInfo screenInfo = BaseApplication.getBaseInstance().getScreenInfo();
		int resourceId;
		// Any category not listed falls back to a shared default bitmap.
		switch (item.category) {
		case AMATEURS:
			resourceId = 171;
			break;
		case BEGINNERS:
			resourceId = 172;
			break;
		case ADVANCED:
			resourceId = 170;
			break;
		case BIG_SHOTS:
			resourceId = 173;
			break;
		case MASTERS:
			resourceId = 176;
			break;
		case IN_OR_OUT:
			resourceId = 174;
			break;
		case VIP_LEVEL1:
			resourceId = 177;
			break;
		case VIP_LEVEL2:
			resourceId = 178;
			break;
		case VIP_LEVEL3:
			resourceId = 179;
			break;
		default:
			resourceId = 74;
			break;
		}

		return screenInfo.getBitmap(resourceId, false);
	}

	@Override
	protected CategoryHolder createCategoryView() {
		return new RoomHolder(this);
	}

	@Override
	protected int getCategoryId(BaseMessage item) {
		return ((TableDescriptor) item).id;
	}

	@Override
	protected int getImageVariant(BaseMessage item) {
		return ((TableDescriptor) item).imageUrlVersion;
	}

	@Override
	protected String getImageUrl(BaseMessage item) {
		return ((TableDescriptor) item).iconUrl;
	}

	@Override
	protected ImageView getImageView(CategoryHolder aHolder) {
		return ((RoomHolder) aHolder).thumb;
	}

	/**
	 * For example, Texas Hold'em on category screen 106 gives 114 and on any other screen gives
	 * 110; Omaha gives 111; any other style leaves -1.
	 */
	private int getScreenId() {
		int screenId = -1;
		switch (gameStyle) {
		case TEXAS_HOLDEM:
			switch (categoryScreen) {
			default:
				screenId = 110;
				break;
			case 106:
				screenId = 114;
				break;
			}
			break;
		case OMAHA:
			screenId = 111;
			break;
		}
		return screenId;
	}

	/**
	 * Reports the screen, then requests rooms with showLoading passed through; the answer comes
	 * back as LIST_ROOMS in onServerEvent.
	 */
	@Override
	protected void setEmptyState(boolean showLoading) {
		trackScreen();
		// The rooms of the lobby's own style and pace (Omaha's cash lobby, 112, lists Omaha rooms).
		TelletiaPokerApplication.getInstance().getPlayer()
				.requestRooms(turnDuration, gameStyle, GameType.CASH, gamePace, showLoading);
	}

	@Override
	protected void trackScreen() {
		// Each listed category screen shows its own host view, and two of them also record an
		// analytics screen name; any other screen gets the cash host.
		switch (categoryScreen) {
		case 105:
			TelletiaPokerApplication.getInstance().showFastHost();
			break;
		case 106:
			TelletiaPokerApplication.getInstance().showPlatinumHost();
			Analytics.trackScreen("VIP Lobby");
			break;
		case 112:
			TelletiaPokerApplication.getInstance().showOmahaHost();
			break;
		default:
			TelletiaPokerApplication.getInstance().showCashHost();
			Analytics.trackScreen("Texas Holdem Explore Tables Lobby");
			break;
		}
	}

	@Override
	protected String getLockedMessage(BaseMessage aItem) {
		return ((TableDescriptor) aItem).lockedMessage;
	}

	@Override
	protected void showFallbackCategory(CategoryHolder aHolder) {
		// After a failed fetch the thumb keeps the default image set during binding, so the tile
		// is simply revealed and enabled.
		showLoadedCategory(aHolder);
	}

	@Override
	protected void showLoadedCategory(CategoryHolder aHolder) {
		// Swaps the placeholder for the thumb and enables taps; calling it again changes nothing.
		RoomHolder holder = (RoomHolder) aHolder;
		holder.thumb.setVisibility(View.VISIBLE);
		holder.defaultThumb.setVisibility(View.GONE);
		holder.view.setClickable(true);
	}

}
