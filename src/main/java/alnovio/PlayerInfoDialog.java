/*
 * Shows a profile popup for one player, sized from fractions of the screen and filled with stats
 * when the server answers. Callers must set the player first with setPlayer or bindPlayer, or
 * onCreateView refuses to inflate. onViewCreated computes dialogWidth, dialogHeight and margin
 * once, and each setup step sizes its views from them; the relation chosen beforehand decides
 * which action buttons appear. onResume registers the dialog as a response listener and requests
 * player info, and handleResponse routes the PLAYER_INFO reply to bindPlayerInfo. onPause
 * unregisters and dismisses, and onDestroyView recycles the button drawables collected during
 * setup.
 */
package alnovio;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.application.BaseApplication;

import java.util.ArrayList;

public class PlayerInfoDialog extends BaseDialogFragment implements
		ResponseHandler {

	/**
	 * Pixel sizes set in onViewCreated; every later size in this class is a fraction of these, so
	 * they are zero until that runs.
	 */
	private int dialogWidth;
	private int dialogHeight;
	private int margin;
	/**
	 * Package-visible so the click listeners can read it; null until setPlayer runs, which
	 * onCreateView checks.
	 */
	String playerUid;
	private TextView nameView;
	/**
	 * Kept so that a bitmap given before the view exists is still shown by setupPlayerImage.
	 */
	private Bitmap avatar;
	private ImageView playerImage;
	/**
	 * Stays Friend unless setPlayer supplies another value or PLAYER_INFO gives another; it is read
	 * in setupButtons, when the view is built and when the relation changes.
	 */
	private RelationType relation = RelationType.Friend;
	private TextView rankLabel;
	/**
	 * Null until the PLAYER_INFO reply arrives; the delete, message and gift listeners read fields
	 * from it.
	 */
	PlayerStatsData playerInfo;
	private TextView winningLabel;
	private TextView bestHandLabel;
	private TextView bestHandView;
	private TextView balanceView;
	private TextView winningView;
	private TextView balanceLabel;
	/**
	 * Shared with MessageClickListener, which replaces it; onPause dismisses it.
	 */
	MessageDialog messageDialog;
	private View progressLayout;
	private TextView rankValue;
	/**
	 * Holds every ButtonState made by styleButton so onDestroyView can recycle them.
	 */
	private ArrayList<ButtonState> buttonDrawables;

	public PlayerInfoDialog() {
		setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
		buttonDrawables = new ArrayList<ButtonState>();
	}

	/**
	 * Must run before the dialog is shown, because the relation only takes effect when
	 * setupButtons reads it in onViewCreated.
	 */
	public void setPlayer(String playerUid, Bitmap bitmap, RelationType relation) {
		this.playerUid = playerUid;
		this.relation = relation;
		setAvatar(bitmap);
	}

	/**
	 * Derives the relation from the player data; for example, data whose uid matches the game
	 * state's uid becomes Me whatever its relationType.
	 */
	public void bindPlayer(Bitmap bitmap, PlayerDataBase playerData) {
		RelationType relation = resolveRelation(playerData);
		setPlayer(playerData.uid, bitmap, relation);
	}

	/**
	 * The current user's own uid is checked first; otherwise relationType 2 maps to Pending, 3 to
	 * AddFriend, and 0 or any other value falls back to Friend.
	 */
	private RelationType resolveRelation(PlayerDataBase playerData) {
		RelationType relation;
		if (TelletiaPokerApplication.getApp().getGameState().getUid()
				.equals(playerData.uid)) {
			relation = RelationType.Me;
		} else {
			switch (playerData.relationType) {
			case 2:
				relation = RelationType.Pending;
				break;
			case 3:
				relation = RelationType.AddFriend;
				break;
			case 0:
			default:
				relation = RelationType.Friend;
			}
		}
		return relation;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Guard so the view is never built without a player uid.
		if (playerUid == null)
			throw new IllegalArgumentException(
					"You must call setDialog(..) before using me!");
		View view = inflater.inflate(R.layout.player_info_dialog_layout,
				container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ScreenInfo screenInfo = TelletiaPokerApplication.getApp()
				.getScreenInfo();
		// The dialog takes three quarters of each screen dimension; for example, a 1280x800 screen
		// gives 960x600 and a margin of 24 pixels.
		dialogWidth = (int) (0.75 * screenInfo.getWidth());
		dialogHeight = (int) (0.75 * screenInfo.getHeight());
		margin = (int) (0.04 * dialogHeight);

		// All sizing below depends on the three values just computed, and progressLayout is looked
		// up here so that onResume can use it.
		setupDialogLayout(view);
		setupPlayerImage(view);
		setupPlayerName(view);
		setupStats(view);
		setupCloseButton(view);
		setupAchievements(view);
		setupButtons(view);
		progressLayout = view.findViewById(R.id.ProgressLayout);
	}

	/**
	 * Pending fills the first two slots with accept and reject, AddFriend uses the first slot for
	 * the add button, and Friend fills all three slots; Me configures no button.
	 */
	private void setupButtons(View view) {
		switch (relation) {
		case Pending:
			setupAcceptButton();
			setupRejectButton();
			break;
		case AddFriend:
			setupAddBuddyButton();
			break;
		case Friend:
			setupFriendButtons(view);
			setupMessageButton(view);
			setupGiftButton(view);
			break;
		case Me:
			break;
		default:
			break;
		}

	}

	/**
	 * Gives every child of the achievement strip the same default bitmap, and the cast assumes all
	 * children are ImageViews. The strip is 30% of the dialog height, for example 180 pixels for a
	 * 600-pixel dialog.
	 */
	private void setupAchievements(View view) {
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.AcheivemntLayout);
		MarginLayoutParams layoutParams = (MarginLayoutParams) layout
				.getLayoutParams();
		layoutParams.height = (int) (dialogHeight * 0.3);
		layoutParams.setMargins(margin, margin, margin, margin);
		Bitmap achievementDefaultImage = TelletiaPokerApplication.getApp().getScreenInfo()
				.loadBitmap(103, false);
		for (int i = 0; i < layout.getChildCount(); i++) {
			ImageView imageView = (ImageView) layout.getChildAt(i);
			imageView.setImageBitmap(achievementDefaultImage);
		}

	}

	private void setupDialogLayout(View view) {
		View dialogLayout = view.findViewById(R.id.DialogLayout);
		LayoutParams layoutParams = dialogLayout.getLayoutParams();
		layoutParams.height = dialogHeight;
		layoutParams.width = dialogWidth;

	}

	/**
	 * Square avatar whose side is 42% of the dialog height, for example 252 pixels at 600.
	 */
	private void setupPlayerImage(View view) {
		playerImage = (ImageView) view.findViewById(R.id.PlayerImage);
		MarginLayoutParams layoutParams = (MarginLayoutParams) playerImage
				.getLayoutParams();
		layoutParams.height = (int) (0.42 * dialogHeight);
		layoutParams.width = layoutParams.height;
		layoutParams.setMargins(margin, margin, margin, margin);
		playerImage.setImageBitmap(avatar);
	}

	private void setupPlayerName(View view) {
		nameView = (TextView) view.findViewById(R.id.PlayerName);
		// Name text is 7% of the dialog height in raw pixels, for example 42 at 600.
		int height = (int) (0.07 * dialogHeight);
		nameView.setTextSize(COMPLEX_UNIT_PX, height);

	}

	/**
	 * Labels get their translated text now, while the value views stay empty until bindPlayerInfo;
	 * all of them share one pixel size of 5% of the dialog height.
	 */
	private void setupStats(View view) {
		int textSize = (int) (0.05 * dialogHeight);
		BalanceManager gameState = TelletiaPokerApplication.getApp().getGameState();
		rankLabel = (TextView) view.findViewById(R.id.PlayerRankLabel);
		rankLabel.setTextSize(COMPLEX_UNIT_PX, textSize);
		rankLabel.setText(gameState.translate("RANK"));

		winningView = (TextView) view.findViewById(R.id.PlayerWinning);
		winningView.setTextSize(COMPLEX_UNIT_PX, textSize);

		winningLabel = (TextView) view.findViewById(R.id.PlayerWinningLabel);
		winningLabel.setTextSize(COMPLEX_UNIT_PX, textSize);
		winningLabel.setText(gameState.translate("WINNING"));

		bestHandView = (TextView) view.findViewById(R.id.PlayerBestHand);
		bestHandView.setTextSize(COMPLEX_UNIT_PX, textSize);

		bestHandLabel = (TextView) view.findViewById(R.id.PlayerBestHandLabel);

		bestHandLabel.setTextSize(COMPLEX_UNIT_PX, textSize);
		bestHandLabel.setText(gameState.translate("BEST_HAND"));

		balanceView = (TextView) view.findViewById(R.id.PlayerBalance);
		balanceView.setTextSize(COMPLEX_UNIT_PX, textSize);

		balanceLabel = (TextView) view.findViewById(R.id.PlayerBalanceLabel);
		balanceLabel.setTextSize(COMPLEX_UNIT_PX, textSize);
		balanceLabel.setText(gameState.translate("BALANCE"));
		// rankValue is only looked up here; showRankValue sets its size and text.
		rankValue = (TextView) view.findViewById(R.id.playerRankValue);
	}

	/**
	 * The width is 8.5% of the dialog width, for example 81 pixels for 960, and the height is
	 * whatever the drawable's measure returns for that width.
	 */
	private void setupCloseButton(View view) {
		ImageView closeBtn = (ImageView) view.findViewById(R.id.CloseBtn);
		ButtonState drawable = new ButtonState(ButtonStateType.PRESSED,
				105, 104, false);
		LayoutParams layoutParams = closeBtn.getLayoutParams();
		layoutParams.width = (int) (dialogWidth * 0.085f);
		layoutParams.height = (int) drawable
				.measure(false, layoutParams.width);
		closeBtn.setImageDrawable(drawable);
		closeBtn.setOnClickListener(new CloseClickListener(this));
		MarginLayoutParams marginLayoutParams = (MarginLayoutParams) closeBtn
				.getLayoutParams();
		// The same layout params object sized above, cast so a right margin can be added.
		marginLayoutParams.setMargins(0, 0, margin, 0);
	}

	/**
	 * For a Friend, delete goes in the first slot, message in the second and gift in the third.
	 */
	private void setupFriendButtons(View view) {
		ButtonConfig config = new ButtonConfig(this);
		config.backgroundResId = 124;
		config.pressedBackgroundResId = 123;
		config.onClickListener = new DeleteFriendClickListener(this);
		config.textId = "BUTTON_DELETE_FRIEND";
		setupButton(view, R.id.firstButton, config);
	}

	private void setupMessageButton(View view) {
		ButtonConfig config = new ButtonConfig(this);
		config.backgroundResId = 107;
		config.pressedBackgroundResId = 106;
		config.imageResId = 231;
		config.onClickListener = new MessageClickListener(this);
		config.textId = "BUTTON_MESSAGE";
		setupButton(view, R.id.secondButton, config);
	}

	private void setupGiftButton(View view) {
		ButtonConfig config = new ButtonConfig(this);
		config.backgroundResId = 109;
		config.pressedBackgroundResId = 108;
		config.imageResId = 110;
		// The gift listener gets its own slot so it can hide that button after sending.
		config.onClickListener = new GiftClickListener(this, (RelativeLayout) view
				.findViewById(R.id.thirdButton));
		config.textId = "BUTTON_GIFT";
		setupButton(view, R.id.thirdButton, config);
	}

	private void setupRejectButton() {
		View view = getView();
		ButtonConfig config = new ButtonConfig(this);
		config.backgroundResId = 166;
		config.pressedBackgroundResId = 165;
		config.onClickListener = new RejectClickListener(this);
		config.textId = "BUTTON_REJECT";
		setupButton(view, R.id.secondButton, config);
	}

	private void setupAcceptButton() {
		View view = getView();
		ButtonConfig config = new ButtonConfig(this);
		config.backgroundResId = 127;
		config.pressedBackgroundResId = 126;
		config.onClickListener = new AcceptClickListener(this);
		config.textId = "BUTTON_ACCEPT";
		setupButton(view, R.id.firstButton, config);
	}

	private void setupAddBuddyButton() {
		View view = getView();
		ButtonConfig config = new ButtonConfig(this);
		config.backgroundResId = 219;
		config.pressedBackgroundResId = 218;
		config.onClickListener = new AddBuddyClickListener(this);
		config.textId = "ADD_BUDDY";
		setupButton(view, R.id.firstButton, config);
	}

	/**
	 * Each slot is a RelativeLayout holding EnhancedText and EnhancedImageView children, which
	 * styleButton sizes and fills from the config.
	 */
	private void setupButton(View view, int id, ButtonConfig config) {
		RelativeLayout layout = (RelativeLayout) view.findViewById(id);
		TextView textView = (TextView) layout.findViewById(R.id.EnhancedText);
		ImageView imageView = (ImageView) layout
				.findViewById(R.id.EnhancedImageView);
		styleButton(layout, textView, imageView, config);
	}
	/**
	 * Height is 13% of the dialog height, and width is 1.15 times the background's measured width
	 * at that height. At 600 the height is 78, the icon 46 and the text 36. With no icon, the
	 * width still comes from resource 231, and the hidden image keeps taking that space.
	 */
	private void styleButton(RelativeLayout layout, TextView textView,
			ImageView imageView, ButtonConfig config) {
		ButtonState backgroundDrawable = new ButtonState(ButtonStateType.PRESSED, config.backgroundResId, config.pressedBackgroundResId, false);
		// Registered here for recycling in onDestroyView.
		buttonDrawables.add(backgroundDrawable);
		layout.setBackgroundDrawable(backgroundDrawable);
		
		LayoutParams layoutParams = layout.getLayoutParams();
		layoutParams.height = (int) (dialogHeight * 0.13);
		layoutParams.width = (int) (1.15f *backgroundDrawable.measure(true, layoutParams.height));
		
		RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		imageLayoutParams.height = (int) (layoutParams.height * 0.6); 
		if (config.imageResId != -1) {
			imageLayoutParams.width = BitmapRecycler.scaleDimensionFromResource(true, config.imageResId, imageLayoutParams.height); 
		} else {
			imageLayoutParams.width = BitmapRecycler.scaleDimensionFromResource(true, 231, imageLayoutParams.height);
		}
		
		imageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		imageLayoutParams.leftMargin = margin;
		imageLayoutParams.topMargin = margin;
		imageView.setScaleType(ScaleType.CENTER_INSIDE);
		if (config.imageResId != -1) {
			imageView.setImageBitmap(TelletiaPokerApplication.getApp().getScreenInfo()
					.loadBitmap(config.imageResId, false));
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.INVISIBLE);
		}
		// Text fills the whole slot, over the icon area.
		textView.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		int textSize = (int) (0.8 * imageLayoutParams.height);
		textView.setTextSize(COMPLEX_UNIT_PX, textSize);
		// A null textId leaves whatever text the layout already had.
		if (config.textId != null) {
			textView.setText(BaseApplication.getInstance()
					.getLocalizer().translate(config.textId));
		}
		textView.setTextColor(Color.WHITE);
		if (config.onClickListener != null) {
			layout.setOnClickListener(config.onClickListener);
		}
		layout.setVisibility(View.VISIBLE);
	}

	/**
	 * Recycles every drawable from styleButton, then clears the list so a rebuilt view starts
	 * empty and none is recycled twice.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		for (int i = 0; i < buttonDrawables.size(); i++) {
			buttonDrawables.get(i).recycle();
		}
		buttonDrawables.clear();
	}

	/**
	 * Registers before requesting, so the reply reaches handleResponse, and fresh info is
	 * requested on every resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Analytics.trackScreen("Player Profile");
		((ScreenHost) getActivity()).registerListener(this);

		requestPlayerInfo();
	}

	/**
	 * The progress overlay stays visible until bindPlayerInfo hides it.
	 */
	private void requestPlayerInfo() {
		progressLayout.setVisibility(View.VISIBLE);
		TelletiaPokerApplication.getApp().getPlayer().loadPlayerInfo(playerUid, true);
	}

	/**
	 * Pausing ends the dialog: it unregisters, closes any open message dialog and dismisses
	 * itself.
	 */
	@Override
	public void onPause() {
		super.onPause();
		((ScreenHost) getActivity()).unregisterListener(this);
		if (messageDialog != null) {
			messageDialog.dismiss();
		}
		this.dismiss();
	}

	/**
	 * A connection event with any code other than 1 sends the request again, raw server messages
	 * are unwrapped and passed on, and other types are ignored.
	 */
	@Override
	public void handleResponse(StateMachineMessageType communicationRecord,
			BaseMessage message, ListenerParam param) {
		switch (communicationRecord) {
		case SM_CONNECTED:
			if (((SmConnectedData) message).getCode() != 1) {
				requestPlayerInfo();
			}
			break;
		case SM_RAW_SERVER_MESSAGE:
			BaseMessage wrappedMessage = ((WrappedMessage) message)
					.getMessage();
			handleServerMessage(wrappedMessage);
			break;
		default:
			break;
		}

	}

	/**
	 * Binds a message only when its kind id is enum_game_type and the kind is PLAYER_INFO;
	 * everything else is dropped.
	 */
	private void handleServerMessage(BaseMessage message) {
		MessageKind kind = message.getKind();
		switch (kind.getId()) {
		case R.id.enum_game_type:
			switch ((GameListType) kind) {
			case PLAYER_INFO:
				bindPlayerInfo((PlayerStatsData) message);
				break;
			}
			break;
		}
	}

	/**
	 * Replaces playerInfo, which the listeners read later; its rank value is shown through
	 * rankValue. The relation it gives replaces the one the dialog was opened with, and the
	 * buttons follow it.
	 */
	private void bindPlayerInfo(PlayerStatsData message) {
		this.playerInfo = message;
		RelationType received = resolveRelation(message);
		if (received != relation) {
			relation = received;
			for (int id : new int[] { R.id.firstButton, R.id.secondButton, R.id.thirdButton }) {
				getView().findViewById(id).setVisibility(View.GONE);
			}
			setupButtons(getView());
		}
		nameView.setText(playerInfo.playerName);
		winningView.setText(playerInfo.playerWinningPrecentage);
		bestHandView.setText(playerInfo.playerBestHand);
		balanceView.setText(MoneyFormat.formatWithCommas(playerInfo.balance));
		showRankValue(playerInfo.rankValue);
		progressLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * The size factor is 0.04 by default, 0.035 on X_LARGE and 0.015 on WUXGA or WQXGA, so 0.04 of
	 * 600 gives 24. The rank is shown in parentheses, for example (12).
	 */
	private void showRankValue(int rank) {
		float textSizeMultiplier = 0.04f;
		switch (BaseApplication.getInstance()
				.getScreenInfo().getScreenType()) {
		case X_LARGE:
			textSizeMultiplier = 0.035f;
			break;
		case WUXGA:
		case WQXGA:
			textSizeMultiplier = 0.015f;
			break;
		default:
			break;
		}

		int textSize = (int) (textSizeMultiplier * dialogHeight);
		rankValue.setTextSize(COMPLEX_UNIT_PX, textSize);
		rankValue.setText("(" + rank + ")");
	}

	public String getPlayerUid() {
		return playerUid;
	}

	/**
	 * Works before or after the view exists: the bitmap is always stored, and it is pushed to the
	 * image only once playerImage is set.
	 */
	public void setAvatar(Bitmap avatar) {
		this.avatar = avatar;
		if (playerImage != null) {
			playerImage.setImageBitmap(this.avatar);
		}
	}
}
