/*
 * Shared behavior for lobby screens: a daily-bonus check when the view is ready, a tutorial
 * overlay shown at most once per message id, promo icons chosen per overlay action, and handling
 * of permission events from the server. Tutorial state passes through the user data's messageId,
 * which TutorialClickListener sets before calling shouldShowTutorial or acknowledgeTutorial, and
 * through a local preference keyed by that id. GAME_PERMISSION events open a popup or the next
 * screen, depending on their permission code.
 */
package alnovio;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.activities.base.BaseActivity;

public abstract class LobbyActivity extends OverlayHostFragment {

	/**
	 * Reset to null by clearCache; nothing else in this class assigns it.
	 */
	private LobbyState cachedState;
	
	@Override
	protected void onViewReady(View rootView, Bundle savedInstanceState) {
		// The check is skipped when no host activity is attached.
		BaseActivity activity = getHostActivity();
		if (activity != null) {
			activity.checkDailyBonus();
		}
	}
	
	@Override
	protected OverlayClickListener createListener(OverlayItem popup) {
		// Overlays that open screen 104 get a TutorialClickListener; every other overlay uses the
		// base listener.
		if (104 == popup.action.getScreenId()) {
			return new TutorialClickListener(this, popup);
		} else {
			return super.createListener(popup);
		}
	}
	
	public void acknowledgeTutorial() {
		// Uses the id TutorialClickListener just stored, sends it to the server in a Code 5
		// request, and writes the key that shouldShowTutorial checks.
		String id = TelletiaPokerApplication.getInstance().getGameState().getUserData().messageId;
		ConfigReader reader = new ConfigReader();
		reader.put("Code", "5");
		reader.put("MessageId", id);
		TelletiaPokerApplication.getInstance().getPlayer().sendRequest(reader.toString());
		// remember that this tutorial was already shown
		PreferenceStore.INSTANCE.put("tutorialpopup_" + id, new byte[] { 1 });
	}

	final boolean shouldShowTutorial() {
		String id = TelletiaPokerApplication.getInstance().getGameState().getUserData().messageId;
		// True until acknowledgeTutorial stores a value under this id's key; a different messageId
		// has its own key and starts out true.
		return PreferenceStore.INSTANCE.get("tutorialpopup_" + id) == null;
	}
	
	@Override
	protected PromoIcon createPromoIcon(ClickAction action, String popupId) {
		// Icon stays null when no rule matches, which hands the call to the base createPromoIcon.
		Bitmap icon = null;
		if (action.getType() == ButtonActionType.ServerRequest) {
			String msgName = ((ProtocolAction) action).getMessageName();
			// When an action has no message name, it is parsed from the action's data and params.
			// A parse failure is printed and leaves the name null, so no icon is chosen.
			if(msgName == null) {
				try {
				msgName = new ActionMessage(action.getData(), action.getParams(), ErrorType.BUTTON).getName();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if(msgName != null) {
				if (msgName.equals("FindASeat")) {
					try {
						// FindASeat picks an icon by game pace: RUSH gets one image and every
						// other pace another. A TableInfo parse failure leaves the icon null.
						TableInfo table = new TableInfo(action.getData(), action.getParams(), ErrorType.BUTTON);
						//Icons for promo's in lobby
						switch (table.getGamePase()){
							case RUSH:
								icon = loadIcon(121);
								break;
								
							default:
								icon = loadIcon(122);
								break;
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else if (msgName.equals("PlatinumCheck")) {
					icon = loadIcon(214); 
				}
			}
		} else if (action.getType() == OverlayType.Leaderboard) {
			icon = loadIcon(138);
		} else if (action.getType() == OverlayType.EnterPlatinumZone) {
			icon = loadIcon(214); 
		} else if (action.getType() == ButtonActionType.Screen) {
			// Screen ids not listed here leave icon null.
			switch (action.getScreenId()) {
			case 101:
				icon = loadIcon(212); 
				break;

			case 104:
				icon = loadIcon(120);
				break;

			case 106:
				icon = loadIcon(214); 
				break;

			case 107:
				icon = loadIcon(140); 
				break;

			case 108:
				icon = loadIcon(141); break;

			case 109:
				icon = loadIcon(121); 
				break;

			case 112:
				icon = loadIcon(120); break;

			case 113:
				icon = loadIcon(212); 
				break;
			}
		}
		if (icon != null) {
			return iconFactory.createIcon(null, icon, null);
		} else {
			return super.createPromoIcon(action, popupId);
		}
	}
	
	@Override
	protected void clearCache() {
		super.clearCache();
		cachedState = null;
	}

	@Override
	public void onServerEvent(BaseMessage event) {
		MessageKind evtType = event.getKind();

		// LIST_DAILY_BONUSES returns early and never reaches super.onServerEvent; every other event
		// does.
		if (evtType.getId() == R.id.enum_infra_type) {
			switch ((ErrorType) evtType) {
			case LIST_DAILY_BONUSES:
				BaseActivity act = getHostActivity();
				if (act != null) {
					act.checkDailyBonus();
				}
				return;
			}
		} else if (evtType.getId() == R.id.enum_game_type) {
			switch ((GameListType) evtType) {
			case GAME_PERMISSION:
				handlePermission((PermissionPopup) event);
				break;
			}
		}
		super.onServerEvent(event);
	}

	/**
	 * Handle a GAME_PERMISSION event.
	 * 
	 * @param popup
	 *            the event
	 */
	private void handlePermission(PermissionPopup popup) {
		TelletiaPokerApplication.getInstance();
		// Code 0 opens the next screen. Codes 1 and 3 show an auto-closing popup, and code 2 first
		// sets PermissionPopup.isShown. Code 4 clears that flag and shows a type 102 popup without
		// autoClose. Other codes do nothing.
		switch (popup.permission) {
		case 0:
			openNextScreen();
			break;

		case 2:
			PermissionPopup.isShown = true;
			//$FALL-THROUGH$
		case 1:
		case 3:
			PopupModel pm = UiManager.getInstance().getPopupFactory().createPopup();
			pm.setTexts(popup.title, popup.subtitle, popup.text);
			pm.setButtonArray(popup.buttons);
			pm.autoClose = true;
			pm.tag = null;
			getHostActivity().showPopup(pm);
			break;

		case 4:
			PermissionPopup.isShown = false;
			PopupModel permissionPopup = UiManager.getInstance().getPopupFactory().createPopup();
			permissionPopup.setTexts(popup.title, popup.subtitle, popup.text);
			permissionPopup.setButtonArray(popup.buttons);
			permissionPopup.type = 102;
			getHostActivity().showPopup(permissionPopup);
			break;
		}
	}
	
	private void openNextScreen() {
		// The flag is cleared before the application shows the platinum host, and the lobby then
		// performs the action for screen 106.
		PermissionPopup.isShown = false;
		TelletiaPokerApplication.getInstance().showPlatinumHost();
		ScreenAction action = ScreenAction.create(this, 106);
		performAction(action.getAction());
	}

	@Override
	public void onResume() {
		super.onResume();
		// The ticker event is dispatched on each resume while AppUtil reports a limited sale as
		// active.
		if (AppUtil.isLimitedSaleActive()) {
			getHostActivity().dispatchEvent(new TickerEvent(TickerState.SHOW_TICKER));
		}
	}
}
