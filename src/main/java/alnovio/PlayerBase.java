/*
 * Reads the player data shared by table messages: seat, name, balance, avatar URL, rank,
 * experience counters and status. Both constructors hand the reader and root to read, which
 * subclasses override to read more keys after calling it. getPlayerId and isCurrentPlayer rely on
 * the seat's player id; isCurrentPlayer compares it with the user id held in the application's
 * game state.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

public class PlayerBase extends BaseMessage {
	public PlayerAtSeat playerAtSeat;
	public String name;
	public long balance;
	public String imageUrl;
	public float rank;
	public int lowerExperienceLevel;
	public int upperExperienceLevel;
	public int experience;
	public int totalExperience;
	public int periodicExperience;
	public int rankValue;
	public String playerStatusId;
	public String playerStatusName;
	
	/**
	 * percentage in player status. Defaults to -1.
	 */
	public float percentageInPlayerStatus;
	
	/**
	 * status name. Defaults to the player status name.
	 */
	public String statusName;
	
	/**
	 * Passes the kind to the base before reading; the two-argument form uses the base default
	 * constructor.
	 */
	public PlayerBase(ConfigReader reader, String root, MessageKind messageKind) throws ConfigException {
		super(messageKind);
		read(reader, root);
	}
	
	public PlayerBase(ConfigReader reader, String root) throws ConfigException {
		read(reader, root);
	}
	
	/**
	 * Called from the constructor, so an override runs before the subclass's own field
	 * initializers, and a subclass field with an initializer would overwrite what its read set.
	 */
	public void read(ConfigReader reader, String root) throws ConfigException {
		// Seat, name, balance, image URL and RankValue are required; the rest are optional.
		this.playerAtSeat = new PlayerAtSeat(reader, root + "PlayerAtSeat.", null);
		this.name = reader.getString(root + "Name", true);
		this.balance = reader.getLong(root + "Balance", true);
		this.imageUrl = reader.getString(root + "ImageUrl", true);
		// RankValue is read twice: as the float rank, which is required, and as the int rankValue,
		// which is optional and 0 when absent.
		this.rank = reader.getFloat(root + "RankValue", true);
		this.upperExperienceLevel = reader.getInt(root + "UpperExperienceLevel", false, 0);
		this.lowerExperienceLevel = reader.getInt(root + "LowerExperienceLevel", false, 0);
		this.experience = reader.getInt(root + "Experience", false, 0);
		this.totalExperience = reader.getInt(root + "TotalExperience", false, 0);
		this.periodicExperience = reader.getInt(root + "PeriodicExperience", false, 0);
		this.rankValue = reader.getInt(root + "RankValue", false, 0);
		this.playerStatusId = reader.getString(root + "PlayerStatusId",false);
		// Must come before statusName, which defaults to it; with neither key sent, both become
		// "Speedy Dolphin".
		this.playerStatusName = reader.getString(root + "PlayerStatusName", false,"Speedy Dolphin");
		this.percentageInPlayerStatus = reader.getFloat(root + "PercentageInPlayerStatus", false,-1f);
		this.statusName = reader.getString(root + "StatusName", false,this.playerStatusName);
	}
	
	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("playerAtSeat = " + this.playerAtSeat);
		buffer.append("\n");
		this.playerAtSeat.appendTo(buffer);
		buffer.append("name = " + this.name);
		buffer.append("\n");
		buffer.append("balance = " + this.balance);
		buffer.append("\n");
		buffer.append("imageUrl = " + this.imageUrl);
		buffer.append("\n");
		buffer.append("rank = " + this.rank);
		buffer.append("\n");
		buffer.append("----\n");
		buffer.append("upperExperienceLevel = " + this.upperExperienceLevel);
		buffer.append("\n");
		buffer.append("lowerExperienceLevel = " + this.lowerExperienceLevel);
		buffer.append("\n");
		buffer.append("experience = " + this.experience);
		buffer.append("\n");
		buffer.append("totalExperience = " + this.totalExperience);
		buffer.append("\n");
		buffer.append("periodicExperience = " + this.periodicExperience);
		buffer.append("\n");
		buffer.append("rankValue = " + this.rankValue);
		buffer.append("\n");
		buffer.append("playerStatusId = " + this.playerStatusId);
		buffer.append("\n");
		buffer.append("playerStatusName = " + this.playerStatusName);
		buffer.append("\n");
		buffer.append("percentageInPlayerStatus = " + this.percentageInPlayerStatus);
		buffer.append("\n");
		buffer.append("statusName = " + this.statusName);
		buffer.append("\n");
	}
	
	public boolean hasBalance() {
		// Zero or negative balances give false.
		return (this.balance > 0);
	}
	
	@Override
	public MessageKind getKind() {
		return TableEventType.PLAYER;
	}
	
	public String getPlayerId() {
		return this.playerAtSeat.playerId;
	}
	
	public boolean isCurrentPlayer() {
		// Compares the seat's player id with the game state's user id, so it needs the
		// playerAtSeat that read sets.
		return getPlayerId().equals(TelletiaPokerApplication.getInstance().getGameState().getUserId());
	}

}
