package alnovio;

/**
 * The poker player's request facade: every server call of the lobbies, table, social and bonus
 * screens builds its request here and sends it on the connection.
 */
public class AppPlayer extends PlayerState {

	public int badgeCount;
	public boolean hasGifts;

	public void requestTourTables(int tourTypeId) {
		send(new ListTourTablesRequest(tourTypeId));
	}

	public void requestTour(int tourTypeId) {
		requestTourTables(tourTypeId);
	}

	public void requestShootout(int tourTypeId) {
		requestTourTables(tourTypeId);
	}

	/** Plays the lottery mini game: the server answers LOTTERY_DRAW with the prize. */
	public void play() {
		send(new LotteryDrawRequest());
	}

	public void reloadTours() {
		send(new ListTourTypesRequest());
	}

	/** Buy-in at the table the user sits at (from the in-game slider); the table name is for the log. */
	public void sendGameActionBuyIn(long amount, String tableName, boolean autoBuyIn) {
		Logger.debug("AppPlayer", "buy-in", tableName, amount);
		send(new BuyInRequest(-1, amount, autoBuyIn));
	}

	/**
	 * Buy-in for a fast-fold (rush) pool: joins the pool of the given id again with the amount and
	 * the auto buy-in choice. The table name and purchase category are for the log.
	 */
	public void sendGameActionBuyIn(String tableName, long amount, boolean autoBuyIn, int poolId,
			int purchaseCategory, GamePace pace) {
		Logger.debug("AppPlayer", "rush buy-in", tableName, amount, purchaseCategory, pace);
		send(new JoinRushRequest(poolId, new AmountParam(amount), new AutoBuyInParam(autoBuyIn)));
	}

	/**
	 * Lists the tables of a category (LIST_TABLES); a refresh asks the server for a fresh list
	 * instead of its cached one.
	 */
	public void requestTables(int categoryId, int listCode, boolean refresh) {
		send(refresh ? new ListTablesUncachedRequest(categoryId, 0, listCode)
				: new ListTablesRequest(categoryId, 0, listCode));
	}

	/** Sits down at the table the user picked from a table list (answered with TABLE_DATA). */
	public void joinTable(String tableId) {
		sendRequest("{\"Command\":\"JoinTable\",\"TableId\":\"" + tableId + "\"}");
	}

	public void requestPermission(int gameType, int action) {
		send(new GamePermissionRequest(gameType, action));
	}

	public void requestPlayerInfo(String playerId, boolean extraData) {
		send(new PlayerInfoRequest(playerId, extraData));
	}

	public void loadPlayerInfo(String playerId, boolean extraData) {
		requestPlayerInfo(playerId, extraData);
	}

	/**
	 * Opens a player's profile (a tap on a seat): a PlayerInfoDialog over the shown activity, on
	 * its UI thread (the user's own id is Me); the dialog asks for the player's info (PLAYER_INFO)
	 * when it resumes, and the relation that gives sets its buttons. With no activity to show it on,
	 * only the info is asked for.
	 */
	public void openProfile(final String playerId, boolean extraData) {
		android.app.Activity a = ActivityHolder.getActivity();
		if (!(a instanceof com.telletia.infra.activities.base.BaseActivity)) {
			requestPlayerInfo(playerId, extraData);
			return;
		}
		final com.telletia.infra.activities.base.BaseActivity host = (com.telletia.infra.activities.base.BaseActivity) a;
		host.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PlayerInfoDialog dialog = new PlayerInfoDialog();
				dialog.bindPlayer(null, new PlayerDataBase(playerId, null));
				host.showFragmentDialog(dialog);
			}
		});
	}

	public void giveVirtualGood(int goodsId, String playerId) {
		send(new SendGoodsRequest(goodsId, playerId));
	}

	public void buyChallengeExtraTime(int challengeId) {
		send(new BuyChallengeExtraTimeRequest(challengeId));
	}

	public void dismissChallenge(int challengeId) {
		send(new DismissChallengeRequest(challengeId));
	}

	public void claimBonus(int bonusId) {
		sendRequest("{\"Command\":\"ClaimBonus\",\"Id\":\"" + bonusId + "\"}");
	}

	public void updateRelation(String playerId, int relation) {
		sendRelation(playerId, relation, null);
	}

	/** Asks for the inbox: the server answers LIST_CONVERSATIONS. */
	public void requestConversations() {
		ConfigReader r = new ConfigReader();
		r.put("Command", "ListConversations");
		sendRequest(r.toString());
	}

	/** Asks for the messages of the conversation with a buddy: the answer is LIST_CONVERSATION_MESSAGES. */
	public void requestConversationMessages(String buddyId) {
		ConfigReader r = new ConfigReader();
		r.put("Command", "ListConversationMessages");
		r.put("BuddyId", buddyId);
		sendRequest(r.toString());
	}

	/** Removes the conversation with a buddy from the inbox. */
	public void deleteConversation(String buddyId) {
		ConfigReader r = new ConfigReader();
		r.put("Command", "DeleteConversation");
		r.put("BuddyId", buddyId);
		sendRequest(r.toString());
	}

	public void sendMessage(String text) {
		sendMessage(null, text);
	}

	/** Sends a message, to a buddy's conversation when buddyId is set; an empty text is not sent. */
	public void sendMessage(String buddyId, String text) {
		if (text == null || text.length() == 0) {
			return;
		}
		ConfigReader r = new ConfigReader();
		r.put("Command", "SendMessage");
		putIfSet(r, "BuddyId", buddyId);
		r.put("Text", text);
		sendRequest(r.toString());
	}

	// ---- lobbies and tournaments ----

	/**
	 * Asks for the rooms of a lobby (LIST_ROOMS). The list code is left out when it has no id;
	 * showLoading is the caller's loading state, which it shows itself until the list arrives.
	 */
	public void requestRooms(ListCode listCode, GameStyle style, GameType type, GamePace pace, boolean showLoading) {
		RoomConfig room = RoomFactory.create(listCode, style, type, pace);
		send(new ListRoomsRequest(-1, -1, listCode == null ? -1 : listCode.getCode(), true, room.getAttributes()));
	}

	/** The cash room list of the slider lobby: the LIST_ROOMS reply opens it. */
	public void openRoomList(ListCode listCode, GameStyle style, GameType type, GamePace pace, boolean showLoading) {
		requestRooms(listCode, style, type, pace, showLoading);
	}

	/** Asks for the rush categories (LIST_RUSH_CATEGORIES) of the filters. */
	public void requestCategories(ListCode listCode, GameStyle style, GameType type, GamePace pace, boolean showLoading) {
		RoomConfig room = RoomFactory.create(listCode, style, type, pace);
		send(new ListRushCategoriesRequest(-1, -1, listCode == null ? -1 : listCode.getCode(), true, room.getAttributes()));
	}

	/** The tournament lobby shown as dialogs: asks for the tournament types (LIST_TOUR_TYPES). */
	public void openTourLobby(int gameCategory) {
		send(new ListTourTypesRequest());
	}

	/** The tournament room list shown as dialogs: asks for the tables of the category (LIST_TOUR_TABLES). */
	public void openTourRoomList(int gameCategory) {
		requestTourTables(gameCategory);
	}

	/** Goes back to the tournament the player left (TABLE_DATA). */
	public void rejoinTour() {
		send(ReJoinTourRequest.create());
	}

	/** Leaves the seat and stays at the table as a watcher (STAND_UP). */
	public void standUpPlayer() {
		send(new StandUpRequest());
	}

	/** Opens a screen id from the shown activity; source tells which screen asked for it. */
	public void showScreen(int source, int screenId) {
		android.app.Activity a = ActivityHolder.getActivity();
		if (a instanceof PopupContext) {
			PopupContext host = (PopupContext) a;
			host.handleIntent(PaymentFragmentFactory.createScreenBuilder(host, screenId).build());
		} else {
			Logger.error("AppPlayer", "no screen to open", screenId, "from", source);
		}
	}

	// ---- account, bonus and social (getServerApi(), getServerClient()) ----

	/** Asks for the player's account (ACCOUNT_INFO). */
	public void requestAccountInfo() {
		sendRequest("{\"Command\":\"GetAccountInfo\"}");
	}

	/** Asks for the state of a timed bonus (TIMED_BONUS). */
	public void requestTimedBonus(int bonusId) {
		sendRequest("{\"Command\":\"GetTimedBonus\",\"BonusTypeId\":\"" + bonusId + "\"}");
	}

	/** Collects a ready timed bonus (ACCOUNT_BALANCE_UPDATE, then the next TIMED_BONUS). */
	public void collectTimedBonus(int bonusId) {
		sendRequest("{\"Command\":\"CollectTimedBonus\",\"BonusTypeId\":\"" + bonusId + "\"}");
	}

	/** Asks for a page of the player's promotions (LIST_PROMOTIONS). */
	public void requestPromotions(int page, int count) {
		sendRequest("{\"Command\":\"ListPromotions\",\"Page\":\"" + page + "\",\"Count\":\"" + count + "\"}");
	}

	/**
	 * Claims a listed promotion; CLAIM_PROMOTION answers with the same value as PromotionCode,
	 * which the gifts screen matches against the promotion's PromotionId.
	 */
	public void claimPromotion(String promotionId) {
		ConfigReader r = new ConfigReader();
		r.put("Command", "ClaimPromotion");
		r.put("PromotionCode", promotionId);
		sendRequest(r.toString());
	}

	/**
	 * Sends a promotion (a gift) to a buddy (CREATE_PROMOTION); promotionId names the promotion
	 * sent back after a claim, or is null for a new gift.
	 */
	public void createPromotion(String recipientId, String promotionId) {
		ConfigReader r = new ConfigReader();
		r.put("Command", "CreatePromotion");
		r.put("RecipientId", recipientId);
		putIfSet(r, "PromotionId", promotionId);
		sendRequest(r.toString());
	}

	/** Asks for a page of the buddy list (LIST_PLAYER_INFO); page -1 is the first. */
	public void requestBuddies(int page, int count, int listType, int filter) {
		ConfigReader r = new ConfigReader();
		r.put("Command", "ListPlayerInfo");
		r.put("Page", String.valueOf(page));
		r.put("Count", String.valueOf(count));
		r.put("ListType", String.valueOf(listType));
		r.put("Filter", String.valueOf(filter));
		sendRequest(r.toString());
	}

	/** Changes a relation (2 delete, 3 accept, 4 reject, 5 add) with an optional message. */
	public void sendRelation(String playerId, int relation, String message) {
		ConfigReader r = new ConfigReader();
		r.put("Command", "UpdateRelation");
		r.put("PlayerId", playerId);
		r.put("Relation", String.valueOf(relation));
		putIfSet(r, "Message", message);
		sendRequest(r.toString());
	}

	// ---- payment service (getPaymentService()) ----

	/**
	 * Asks the server for the payment methods and their options (answered with
	 * LIST_PAYMENT_METHODS). Null values are left out of the frame.
	 */
	public void requestPaymentMethods(int currency, String methodCode, boolean alternativeShown, int purchaseCategory, String serverPayload, boolean firstRequest) {
		ConfigReader r = new ConfigReader();
		r.put("Command", "ListPaymentMethods");
		r.put("Currency", String.valueOf(currency));
		putIfSet(r, "MethodCode", methodCode);
		r.put("AlternativeShown", String.valueOf(alternativeShown));
		r.put("PurchaseCategory", String.valueOf(purchaseCategory));
		putIfSet(r, "ServerPayload", serverPayload);
		r.put("FirstRequest", String.valueOf(firstRequest));
		sendRequest(r.toString());
	}

	/**
	 * Reports a purchase to the server: extra "0" when the flow starts, otherwise the store's
	 * error text of a failed purchase.
	 */
	public void startPurchase(int paymentType, int currency, float amount, String extra, String optionId, String serverPayload) {
		ConfigReader r = new ConfigReader();
		r.put("Command", "StartPurchase");
		r.put("PaymentType", String.valueOf(paymentType));
		r.put("Currency", String.valueOf(currency));
		r.put("Amount", String.valueOf(amount));
		putIfSet(r, "Extra", extra);
		putIfSet(r, "OptionId", optionId);
		putIfSet(r, "ServerPayload", serverPayload);
		sendRequest(r.toString());
	}

	/** Starts the PayPal flow; the server answers with SET_EXPRESS_CHECKOUT. */
	public void startPaypalPurchase(int paymentType, String optionId, float amount, String extra, String methodCode) {
		ConfigReader r = new ConfigReader();
		r.put("Command", "SetExpressCheckout");
		r.put("PaymentType", String.valueOf(paymentType));
		putIfSet(r, "OptionId", optionId);
		r.put("Amount", String.valueOf(amount));
		putIfSet(r, "Extra", extra);
		putIfSet(r, "MethodCode", methodCode);
		sendRequest(r.toString());
	}

	private static void putIfSet(ConfigReader r, String key, String value) {
		if (value != null) {
			r.put(key, value);
		}
	}

	/**
	 * Buys one of a popup's SKUs: opens the coins payment screen (3) with the first SKU as the
	 * server payload, so the server offers it, and tells the callback when that screen reports a
	 * successful purchase.
	 */
	public void purchase(android.app.Activity activity, String[] skus, final PurchaseCallback callback) {
		final String sku = skus[0];
		android.os.Bundle extras = new android.os.Bundle();
		// the payments screen's extras (BasePaymentsActivity's key getters)
		extras.putInt("PaymentCurrency", 5);
		extras.putString("ServerPayload", sku);
		extras.putBoolean("PaymentPurchaseFromSlider", true);
		if (callback != null) {
			final com.telletia.infra.application.BaseApplication app = com.telletia.infra.application.BaseApplication.getInstance();
			app.addListener(PurchaseEventType.PURCHASE_SUCCESS, new EventListener() {
				@Override
				public void onEvent(GameEvent event) {
					app.removeListener(PurchaseEventType.PURCHASE_SUCCESS, this);
					callback.onPurchaseFinished(sku, true);
				}
			});
		}
		ScreenTransition transition = TourLauncher.create(activity, 3).addExtras(extras).build();
		if (activity != null && transition.getIntent() != null) {
			activity.startActivity(transition.getIntent());
		}
	}

	public void setConfig(ConfigReader config) {
	}

	/**
	 * Ultimate Hold'em: sends the player's choice against the dealer. Fold and check go as the
	 * table's Fold and Check commands; a play bet goes as a Bet whose amount the server works out
	 * from the ante, with the multiple under "PlayBet".
	 */
	public void perform(UltimateAction action) {
		switch (action) {
		case Fold:
			send(new FoldRequest());
			break;
		case Check:
			send(new CheckRequest());
			break;
		default:
			BetRequest bet = new BetRequest(-1);
			bet.addAttribute("PlayBet", action.getMultiple());
			send(bet);
			break;
		}
	}

	/** Ultimate Hold'em: places the bet chosen on the bet screen (amount and bet type) and deals. */
	public void perform(long amount, int betType) {
		BetRequest bet = new BetRequest(amount);
		bet.addAttribute("BetType", betType);
		send(bet);
	}
}
