package com.telletia.holdem.screens;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;

import alnovio.MiniGameBackClickListener;
import alnovio.BaseMessage;
import alnovio.EventBus;
import alnovio.GameListType;
import alnovio.LotteryDrawData;
import alnovio.MessageKind;
import alnovio.MiniGameUpdater;
import alnovio.PlayClickListener;
import alnovio.TourDialogCallback;
import alnovio.WinAnimationListener;

/**
 * The lottery mini game (screen 26): the player taps one of the face-down cards, which sends the
 * draw request (PlayClickListener); the LOTTERY_DRAW answer reveals the prize on the chosen card
 * (MiniGameUpdater, then WinAnimationListener), after which the game is over and only back is left.
 *
 * The listeners reach the activity's state through the static accessors below.
 */
public class MiniGameActivity extends Activity implements TourDialogCallback {

	private final EventBus bus = new EventBus(this);
	private final Handler handler = new Handler(Looper.getMainLooper());

	private boolean selectable = true;
	private boolean finished;
	private View selectedCard;
	private ImageView titleView;
	private TextView messageView;
	private Drawable[] cardDrawables;
	private Drawable[] titleDrawables;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mini_game);
		// [0] face down / still choosing, [1] revealed / won.
		cardDrawables = new Drawable[] { getResources().getDrawable(R.drawable.minigame_card_back),
				getResources().getDrawable(R.drawable.minigame_card_front) };
		titleDrawables = new Drawable[] { getResources().getDrawable(R.drawable.minigame_title_pick),
				getResources().getDrawable(R.drawable.minigame_title_won) };
		titleView = (ImageView) findViewById(R.id.miniGameTitle);
		messageView = (TextView) findViewById(R.id.miniGameMessage);
		PlayClickListener play = new PlayClickListener(this);
		findViewById(R.id.miniGameCard1).setOnClickListener(play);
		findViewById(R.id.miniGameCard2).setOnClickListener(play);
		findViewById(R.id.miniGameCard3).setOnClickListener(play);
		findViewById(R.id.miniGameBack).setOnClickListener(new MiniGameBackClickListener(this));
		bus.register(GameListType.LOTTERY_DRAW);
	}

	@Override
	protected void onDestroy() {
		bus.unregisterAll();
		super.onDestroy();
	}

	/** The draw result arrives here; the prize is shown on the main thread. */
	@Override
	public void onMessage(MessageKind kind, BaseMessage message, Object extra) {
		if (kind == GameListType.LOTTERY_DRAW && message instanceof LotteryDrawData) {
			handler.post(new MiniGameUpdater(this, (LotteryDrawData) message));
		}
	}

	public boolean isFinished() {
		return finished;
	}

	public static boolean isSelectable(MiniGameActivity activity) {
		return activity.selectable && !activity.finished;
	}

	public static void setSelectable(MiniGameActivity activity, boolean selectable) {
		activity.selectable = selectable;
	}

	public static void selectCard(MiniGameActivity activity, View card) {
		activity.selectedCard = card;
	}

	public static View getSelectedCard(MiniGameActivity activity) {
		return activity.selectedCard;
	}

	/** Flips the chosen card with a short scale animation; its end shows the win. */
	public static void showPrize(MiniGameActivity activity, View card, int amount) {
		Animation flip = new ScaleAnimation(1f, 0f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		flip.setDuration(300);
		flip.setAnimationListener(new WinAnimationListener(activity, card, amount));
		card.startAnimation(flip);
	}

	public static void finishGame(MiniGameActivity activity) {
		activity.finished = true;
		activity.selectable = false;
	}

	public static Drawable[] getCardDrawables(MiniGameActivity activity) {
		return activity.cardDrawables;
	}

	public static Drawable[] getTitleDrawables(MiniGameActivity activity) {
		return activity.titleDrawables;
	}

	public static ImageView getTitleView(MiniGameActivity activity) {
		return activity.titleView;
	}

	public static TextView getMessageView(MiniGameActivity activity) {
		return activity.messageView;
	}
}
