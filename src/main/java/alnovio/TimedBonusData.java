/*
 * Abstract base for a timed bonus read from a config message. Subclasses name their key group
 * through getPrefix and their storage key through getStorageKey. The constructor reads bonus
 * fields under that group and account counters under the outer prefix, then persists the bonus
 * type id.
 */
package alnovio;

import com.telletia.infra.application.BaseApplication;

public abstract class TimedBonusData extends BaseMessage {

	public long nextTime;

	// Bonus specific data
	public long frequency;
	public long amount;
	public int consecutiveStepsCount;
	/**
	 * Starts at 1 and stays 1 when ConsecutiveStepId is absent from the message.
	 */
	public int consecutiveStepId = 1;
	public int newConversation;
	public int newPromotions;
	public long balance;
	public long diamondsBalance;
	public int rank;
	public String title;
	public String message;
	public int mode;
	public int bonusTypeId;
	public String ticketImage;
	public String chipImage;
	public String userImageUrl;
	
	public static final String[] BONUS_TYPE_NAMES = { "Chips", "Ticket", "Mixed" };

    public abstract String getPrefix();

	/**
	 * Calls getPrefix, getDefaultBonusTypeId and getStorageKey while the subclass is still being
	 * built, so overrides must not rely on their own instance fields, which are not yet set at
	 * that point.
	 */
	public TimedBonusData(ConfigReader msg, String prefix) throws ConfigException
	{
		// Prefix "Msg." and getPrefix "Daily" give keys such as "Msg.Daily.Next"; Next, Frequency
		// and Amount are required and throw ConfigException when missing.
		String bonusPrefix = this.getPrefix() + ".";
	
		nextTime = msg.getLong(prefix + bonusPrefix + "Next", true); 
		frequency = msg.getLong(prefix + bonusPrefix + "Frequency", true); 			
		amount = msg.getLong(prefix + bonusPrefix + "Amount", true);		
		consecutiveStepsCount = msg.getInt(prefix + bonusPrefix + "ConsecutiveStepsCount", false);
		consecutiveStepId = msg.getIntOrDefault(prefix + bonusPrefix + "ConsecutiveStepId", false, 1);
		mode = msg.getIntOrDefault(prefix + bonusPrefix + "Mode", false, 0);
		bonusTypeId = msg.getIntOrDefault(prefix + bonusPrefix + "BonusTypeId", false, getDefaultBonusTypeId());
		ticketImage = msg.getString(prefix + bonusPrefix + "TicketImage", false);
		chipImage = msg.getString(prefix + bonusPrefix + "ChipImage", false);
		// These counters sit directly under prefix, outside the bonus group, e.g. "Msg.Balance".
		newConversation = msg.getInt(prefix + "NewConversation", false);
		newPromotions = msg.getInt(prefix + "NewPromotions", false);
		userImageUrl = msg.getString(prefix + "UserImageUrl", false);
		balance = msg.getLong(prefix + "Balance", false);
		diamondsBalance = msg.getLong(prefix + "DiamondsBalance", false);
		rank = msg.getInt(prefix + "Rank", false);
		
		// Runs on every construction, so the stored value is overwritten each time. It stores -1
		// when BonusTypeId is absent and getDefaultBonusTypeId is not overridden.
		BaseApplication.saveSetting(getStorageKey(), bonusTypeId);
	}

	protected int getDefaultBonusTypeId() {
		return -1;
	};
	
	protected abstract String getStorageKey();

	public void appendDebugInfo(StringBuffer sb)
	{
		super.appendDebugInfo(sb);
		
		sb.append("next = " + nextTime);
		sb.append("\n");		
		sb.append("frequency = " + frequency);
		sb.append("\n");
		sb.append("amount = " + amount);
		sb.append("\n");
		sb.append("consecutiveStepId = " + consecutiveStepId);
		sb.append("\n");
		sb.append("consecutiveStepsCount = " + consecutiveStepsCount);
		sb.append("\n");
		sb.append("newConversation = " + newConversation);
		sb.append("\n");
		sb.append("newPromotions = " + newPromotions);
		sb.append("\n");
		sb.append("userImageUrl = " + userImageUrl);
		sb.append("\n");
		sb.append("balance = " + balance);
		sb.append("\n");
		sb.append("diamondsBalance = " + diamondsBalance);
		sb.append("\n");
		sb.append("rank = " + rank);
		sb.append("\n");
		sb.append("title = " + title);
		sb.append("\n");
		sb.append("message = " + message);
		sb.append("\n");
		sb.append("bonusTypeId = " + bonusTypeId);
		sb.append("\n");
		sb.append("----\n");	
	}
}
