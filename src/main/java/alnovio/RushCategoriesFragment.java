/*
 * Category list screen for rush games, filling BaseCategoryListFragment's hooks for CashGameInfo
 * items. Rush category list messages are displayed, and server error events have a close-screen
 * button rewritten to a close action before the base class sees them. Rows use
 * RushCategoryViewHolder, filled by inflateCategoryView and bound by bindCategoryView. Opening a
 * category sends a join request and room config, built from the shared game settings, to the
 * host's state manager.
 */
package alnovio;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.application.BaseApplication;

public class RushCategoriesFragment extends BaseCategoryListFragment {

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        // Runs after the base setup, so a DEFAULT category left by that setup becomes BEGINNERS
        // before later code reads it.
        if (category == GameCategory.DEFAULT) {
            category = GameCategory.BEGINNERS;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.trackScreen("Fast Fold Lobby");
    }

    @Override
    public void onServerEvent(BaseMessage iMessage) {
        MessageKind messageKind = iMessage.getKind();
        // The kind's id tells which enum it belongs to, which makes the casts to GameListType and
        // ErrorType below valid.
        if (messageKind.getId() == R.id.enum_game_type) {
            GameListType cahnellistType = (GameListType) messageKind;
            switch (cahnellistType) {
                case LIST_RUSH_CATEGORIES:
                    // Only LIST_RUSH_CATEGORIES is handled here; other list types are left to the
                    // base class.
                    showCategories(((TourTableMessage) iMessage).getElements());
                    break;
            }
        } else if (messageKind.getId() == R.id.enum_infra_type) {
            switch ((ErrorType) messageKind) {
                case SERVER_ERROR:
                    prepareItem(iMessage);
                    break;

            }
        }

        // The base handler runs last for every message, after any rush-specific handling.
        super.onServerEvent(iMessage);
    }

    /**
     * Changes the second item of a server error event in place, turning a CloseScreen action into
     * a Close action, so the base handler sees the altered button.
     */
    private void prepareItem(BaseMessage iMessage) {
        ServerEvent serverEvent = (ServerEvent) iMessage;
        // Needs at least two items and a non-null second entry before touching it.
        if (serverEvent.items != null && serverEvent.items.length > 1 && serverEvent.items[1] != null) {
            ServerEventItem item = serverEvent.items[1];

            if (item.action.getType() != null &&
                    item.action.getType().equals(ButtonActionType.CloseScreen)) {
                item.action = ProtocolRegistry.getInstance().getActionFactory().createActionFromEnum(ButtonActionType.Close, 1);
            }
        }
    }

    @Override
    protected void openCategory(BaseMessage item) {
        trackScreen();
        // The item's id is used as the seat total for both the request and the room config.
        int seatsTotal = ((CashGameInfo)item).id;

        JoinRushRequest tr = JoinRushRequest.build(seatsTotal, turnDuration, gameStyle, gameType, gamePace);
        RoomConfig config = RoomFactory.create(turnDuration, gameStyle, gameType, gamePace, category, seatsTotal);

        ((StateManagerHolder) getHostActivity()).getStateManager().seat(tr, config);
        // Clears the base class's loading flag once the seat request is handed off.
        loading = false;
    }

    @Override
    protected void setEmptyState(boolean show) {
        trackScreen();
        TelletiaPokerApplication gs = TelletiaPokerApplication.getInstance();
        // Requests the category list again for the current game settings, passing show through.
        gs.getPlayer().requestCategories(turnDuration, gameStyle, gameType, gamePace, show);
    }

    @Override
    protected void bindCategoryView(BaseMessage item) {
        CashGameInfo cashGameInfo = (CashGameInfo) item;
        // Uses the holder registered for this id; its views must already be set by
        // inflateCategoryView, or the calls below throw.
        RushCategoryViewHolder viewHolder = (RushCategoryViewHolder) findCategoryView(cashGameInfo.id);

        // Cached items show the icon at once. Fresh ones show the spinner and hide the icon until
        // showLoadedCategory or showFallbackCategory swaps them.
        if (fromCache) {
            showLoadedCategory(viewHolder);
        } else {
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.icon.setVisibility(View.GONE);
        }

        Bitmap imageBitmap = getItemImage(cashGameInfo);
        viewHolder.icon.setImageBitmap(imageBitmap);

        loadBitmap(imageBitmap.toString(), imageBitmap);

        viewHolder.buyInMinValue.setText(MoneyFormat.formatWithCommas(cashGameInfo.buyInMin));
        viewHolder.buyInMaxValue.setText(MoneyFormat.formatWithCommas(cashGameInfo.buyInMax));
        viewHolder.blindsMinValue.setText(cashGameInfo.smallBlind);
        viewHolder.blindsMaxValue.setText(cashGameInfo.bigBlind);
        viewHolder.playersTotalValue.setText(MoneyFormat.formatWithCommas(cashGameInfo.totalPlayers));
        // Both the play button and the whole row open the category, each through its own listener
        // instance.
        viewHolder.playButton.setOnClickListener(new CategoryClickListener(this, item));
        viewHolder.playButton.setText(TelletiaPokerApplication.getInstance().getGameState().getText("BUTTON_PLAY"));

        viewHolder.view.setOnClickListener(new CategoryClickListener(this, item));

        // Both branches set visibility explicitly, so the lock never keeps a state left from an
        // earlier bind.
        if (!cashGameInfo.isOpen) {
            viewHolder.lockImage.setVisibility(View.VISIBLE);
            viewHolder.lockBg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lockImage.setVisibility(View.GONE);
            viewHolder.lockBg.setVisibility(View.GONE);
        }
    }

    @Override
    protected void inflateCategoryView(BaseMessage message) {
        final CashGameInfo cashGameInfo = (CashGameInfo) message;

        // Inflates a new row on each call and stores its parts in the holder registered for this
        // item's id.
        View tableView = inflateView(R.layout.rush_categories_layout);

        RushCategoryViewHolder viewHolder = (RushCategoryViewHolder) findCategoryView(cashGameInfo.id);
        viewHolder.progressBar = (ProgressBar) tableView.findViewById(R.id.rushCatProgressBar);
        viewHolder.icon = (ImageView) tableView.findViewById(R.id.rushCatImgIcon);
        viewHolder.buyInMinValue = (TextView) tableView.findViewById(R.id.txtCatRusBuyInMinValue);
        viewHolder.buyInMaxValue = (TextView) tableView.findViewById(R.id.txtCatRusBuyInMaxValue);
        viewHolder.blindsMinValue = (TextView) tableView.findViewById(R.id.txtCatRusBlindsMinValue);
        viewHolder.blindsMaxValue = (TextView) tableView.findViewById(R.id.txtCatRusBlindsMaxValue);
        viewHolder.playersTotalValue = (TextView) tableView.findViewById(R.id.txtCatRusPlayersTotalValue);
        viewHolder.playButton = (Button) tableView.findViewById(R.id.btnCatRusPlay);
        viewHolder.lockBg =  (FrameLayout) tableView.findViewById(R.id.catLockBg);
        // The lock image is searched inside the lock background, so it must be a descendant of
        // catLockBg.
        viewHolder.lockImage = (ImageView) viewHolder.lockBg.findViewById(R.id.catLockImage);
        viewHolder.view = tableView;
    }

    @Override
    protected Bitmap getDefaultImage(BaseMessage message) {
        CashGameInfo cashGameInfo = (CashGameInfo) message;
        ScreenInfo screenInfo = BaseApplication.getAppInstance().getScreenInfo();

        Bitmap imageBitmap;
        // Picks a built-in bitmap per category; any other category falls back to a shared default.
        switch (cashGameInfo.category) {
            case BEGINNERS:
                imageBitmap = screenInfo.getBitmap(182, false);
                break;
            case AMATEURS:
                imageBitmap = screenInfo.getBitmap(181, false);
                break;
            case ADVANCED:
                imageBitmap = screenInfo.getBitmap(180, false);
                break;
            case BIG_SHOTS:
                imageBitmap = screenInfo.getBitmap(183, false);
                break;
            default:
                imageBitmap = screenInfo.getBitmap(184, false);
                break;
        }

        return imageBitmap;
    }

    @Override
    protected CategoryHolder createCategoryView() {
        return new RushCategoryViewHolder(this);
    }

    @Override
    protected int getCategoryId(BaseMessage item) {
        CashGameInfo cashGameInfo = (CashGameInfo) item;

        return cashGameInfo.id;
    }

    @Override
    protected String getImageUrl(BaseMessage item) {
        CashGameInfo cashGameInfo = (CashGameInfo) item;

        return cashGameInfo.imageUrl;
    }

    @Override
    protected ImageView getImageView(CategoryHolder holder) {
        RushCategoryViewHolder viewHolder = (RushCategoryViewHolder) holder;

        return viewHolder.icon;
    }

    @Override
    protected void trackScreen() {
        // Delegates tracking to the application; also called before opening a category and before
        // re-requesting the list.
        TelletiaPokerApplication.getInstance().showRushHost();
    }

    @Override
    protected String getLockedMessage(BaseMessage baseMessage) {
        CashGameInfo cashGameInfo = (CashGameInfo) baseMessage;

        return cashGameInfo.lockedMessage;
    }

    @Override
    protected void showFallbackCategory(CategoryHolder holder) {
        // A fallback gets the same view state as a loaded image: spinner hidden, icon shown.
        showLoadedCategory(holder);
    }

    @Override
    protected void showLoadedCategory(CategoryHolder holder) {
        RushCategoryViewHolder viewHolder = (RushCategoryViewHolder) holder;
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.icon.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getImageVariant(BaseMessage item) {
        CashGameInfo cashGameInfo = (CashGameInfo) item;

        // The version field serves as the image variant.
        return cashGameInfo.imageUrlVersion;
    }

    @Override
    protected void cacheItems(BaseMessage[] items) {
		// Items are cached on the application under this fragment's key and read back by
		// getCachedItems.
		TelletiaPokerApplication.cacheItems(getCacheKey(), items);
	}

	@Override
	protected Object getCachedItems() {
		return TelletiaPokerApplication.getCachedItems(getCacheKey());
	}
}
