package alnovio;

/**
 * Player properties read from the configuration.
 * 
 */
public class Player extends PlayerBase {
	/**
	 * The player cards. 
	 */
	public int[] cards;
	/**
	 * Client login source.
	 */
	public CategoryInfo clientLoginSource;
	/**
	 * The url of item of current Goods category Id.
	 */
	public String goodsUrl;
	/**
	 * The current Goods category Id.
	 * When it is not sent, goodsUrl is null.
	 */
	public int goodsCategoryId; 
	/**
	 * The country Id of the player.
	 */
	public int countryId; 
	/**
	 * The hand description.
	 */
	public String handDesc;
	/**
	 * If the player currently in the game.
	 */
	public boolean inGame;
	/**
	 * The last achievement of the player.
	 */
	public CategoryInfo lastAchievement;
	/**
	 * determines if the player is auto Buy-In
	 */
	public boolean autoBuyIn;	
	/**
	 * Player file status id.
	 */
	public String playerFileStatusId;
	/**
	 * Set when this hand is the first game the player has played.
	 */
	public boolean firstGamePlayed;
	
	/**
	 * Set once the automatic action has been requested for this player.
	 */
	private boolean done = false;
	
	/**
	 * PlayerBase calls read before this class's field initializers run. Any initializer added to a
	 * field assigned in read would overwrite the parsed value. Only done has one, which resets it
	 * to false.
	 */
	public Player(ConfigReader reader, String root) throws ConfigException {
		super(reader, root);
	}
	
	@Override
	public void read(ConfigReader reader, String root) throws ConfigException {
		super.read(reader, root);
		this.inGame = reader.getBoolean(root + "InGame", true);
		String cardsRoot = root + "Cards";
		int count = reader.getInt(cardsRoot + ".~Count", true);
		this.cards = new int[count]; 
		for(int i=0; i<this.cards.length; i++) {
			this.cards[i] = reader.getInt(cardsRoot + i, true);
		}
		this.goodsUrl = reader.getString(root + "GoodsUrl", false);
		this.goodsCategoryId = reader.getInt(root + "GoodsCategoryId", false, Integer.MIN_VALUE);
		// goodsUrl is kept only when GoodsCategoryId was sent. Otherwise it is null even if
		// GoodsUrl was present.
		this.goodsUrl = (this.goodsCategoryId == Integer.MIN_VALUE) ? null : this.goodsUrl;
		
		BaseDataFactory f = ProtocolRegistry.getInstance().getFactory();
		
		// Each extra-data block is read only when its Url key exists, and the field stays null
		// otherwise. The cast requires the factory to return a CategoryInfo for these roots.
		if (reader.containsKey(root + "LastAchievement.Url")) {
			this.lastAchievement = (CategoryInfo) f.readOptions(reader, root + "LastAchievement.");
		}
		if (reader.containsKey(root + "ClientLoginSource.Url")) {
			this.clientLoginSource = (CategoryInfo) f.readOptions(reader, root + "ClientLoginSource.");
		}
		this.handDesc = reader.getString(root + "HandDesc", false);
		this.autoBuyIn = reader.getBoolean(root + "AutoBuyIn", false, false);
		this.firstGamePlayed = reader.getBoolean(root + "FirstGamePlayed", false, false);
		this.playerFileStatusId = reader.getString(root + "StatusId", false);
		// -1 when not sent.
		this.countryId = reader.getInt(root + "CountryId", false, -1);
	}
	
	@Override
	public MessageKind getKind() {
		return TableEventType.PLAYER;
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("inHand = " + this.inGame);
		buffer.append("\n");
		appendArray(buffer, "cards", this.cards);
		buffer.append("goodsUrl = " + this.goodsUrl);
		buffer.append("\n");
		buffer.append("lastAchievement = " + this.lastAchievement);
		buffer.append("\n");
		if(this.lastAchievement != null) {
			this.lastAchievement.appendTo(buffer);
		}
		buffer.append("clientLoginSource = " + this.clientLoginSource);
		buffer.append("\n");
		if(this.clientLoginSource != null) {
			this.clientLoginSource.appendTo(buffer);
		}
		buffer.append("handDesc = " + this.handDesc);
		buffer.append("\n");
		buffer.append("----\n");
		buffer.append("goodsCategoryId = " + this.goodsCategoryId);
		buffer.append("\n");
		buffer.append("playerFileStatusId = " + this.playerFileStatusId);
		buffer.append("\n");
		buffer.append("countryId = " + this.countryId);
		buffer.append("\n");
	}	
	
	public int getSeatPosition() {
		// The seat is rotated by the button seat, modulo 5. For example, seat 3 with button seat 4
		// gives (3+4)%5 = 2, and non-negative inputs always give 0 to 4.
		int seatID = this.playerAtSeat.seatId;
		
		int mySeat = ((TableSeatsController) GameAudio.INSTANCE.getTournamentManager()).getButtonSeat();
		
		int pos;
		
		pos = (seatID + mySeat)%5;
		
		return pos;
	}
    
	public boolean hasSpecialAchievement() {
		// false when no last achievement was sent.
		return (lastAchievement == null) ? false : lastAchievement.isSpecialCategory();
	}

	/**
	 * This method requests an automatic action for the current player: the table's dealer button
	 * is moved by the player's offset from seat 2, where the local player is shown.
	 */
	public void requestAutoAction() {
		// Only the current user's player triggers the action, and at most once. done is set before
		// the controller call, so a re-entrant call returns early. setDone(false) re-arms it.
		if (this.done || !isCurrentPlayer()) {
			return;
		}
		this.done = true;
		((TableSeatsController) GameAudio.INSTANCE.getTournamentManager()).rotateButton(this);
	}

	public void setDone(boolean done) {
		this.done = done;
	}

	public boolean isDone() {
		return this.done;
	}

}
