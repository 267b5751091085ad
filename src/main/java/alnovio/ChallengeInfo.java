/*
 * Parses a challenge message from ConfigReader keys under root: titles, timing, progress, bonus,
 * the extra-time offer and two button actions, with defaults for anything optional. Start time is
 * moved onto the local clock by the application's server time offset, and duration is turned from
 * seconds into milliseconds. Button actions fall back to factory-built ones that carry the
 * challenge id, so id must be read before them. equals compares the fields that describe the
 * challenge's progress, while appendTo and toString render the fields as text for logs.
 */
package alnovio;

import com.telletia.infra.application.BaseApplication;

import java.util.Arrays;
import java.util.Objects;

public class ChallengeInfo extends BaseMessage {
	public int id;
	public String type;
	public String[] titles;
	public long startTime;
	public int duration;
	public int targetValue;
	public int progress;
	public long bonusAmount;
	public int bonusType;
	public boolean locked;
	public String chatMessage;
	public long extraTimeDuration;
	public float extraTimeThreshold;
	public String extraTimeTitle;
	public String requestUrl;
	public boolean postDefaultState;
	public String state;
	public String attempt;
	public ClickAction positiveButtonAction, negativeButtonAction;
	public ProtocolAction protocolAction;
	public String positiveButtonTitle;
	public String negativeButtonTitle;
	
	public ChallengeInfo(ConfigReader reader, String root) throws ConfigException {
		this.chatMessage = reader.getString(root + "ChatMessage", false, "I just won the Challenge");
		this.requestUrl = reader.getString(root + "RequestUrl", false);
		this.protocolAction = ProtocolAction.fromProtocol(reader, root, "RequestUrl"); 
		String titleStr = reader.getString(root + "Title", false);
		// Titles are separated by ';': "Win 5 hands;Bonus" gives two entries. A missing or empty
		// Title leaves titles null.
		if (titleStr !=null && !titleStr.isEmpty()) {
			this.titles = titleStr.split(";");
		}
		this.startTime = reader.getLong(root + "StartTime", false, -1L);
		if (this.startTime != -1) {// -1 means no start time was sent; otherwise shift it by the application's time offset
			// For example, StartTime 1000000 with an offset of 500 becomes 1000500.
			this.startTime += BaseApplication.getInstance().getTimeManager().getServerTimeOffset();
		}
		this.progress = reader.getInt(root + "Progress", false);
		this.bonusAmount = reader.getLong(root + "BonusAmount", false);
		this.extraTimeThreshold = reader.getFloat(root + "ExtraTimeThreshold", false, 0.5f);
		this.duration = reader.getInt(root + "Duration", false, -1);
		if (this.duration != -1) {  // -1 means no duration was sent
			// For example, 30 becomes 30000; values above 2147483 seconds exceed the int range.
			this.duration *= 1000;  //change duration to milliseconds
		}
		this.bonusType = reader.getInt(root + "BonusType", false);
		// Id defaults to -1 and must stay before the button actions below, which copy it into
		// their Id parameter.
		this.id = reader.getInt(root + "Id", false, -1);
		this.targetValue = reader.getInt(root + "TargetValue", false);
		// When PostDefaultState is not sent, the Facebook link decides the value.
		this.postDefaultState = reader.getBoolean(root + "PostDefaultState", false, defaultPostState());
		this.locked = reader.getBoolean(root + "Locked", false, false);
		this.extraTimeDuration = reader.getLong(root + "ExtraTimeDuration", false, -1L);
		this.extraTimeTitle =  reader.getString(root + "ExtraTimeTitle", false);
		this.positiveButtonTitle = reader.getString(root + "PositiveButtonTitle", false);
		this.negativeButtonTitle = reader.getString(root + "NegativeButtonTitle", false);
		this.state =  reader.getString(root + "State", false);
		this.attempt = reader.getString(root + "Attempt", false);
		// Read from the unprefixed ~Type key and required, unlike the other keys here, which are
		// all optional and under root.
		this.type = reader.getString("~Type", true);
		
		// The factory is cast to ExtraDataFactory to reach readClickAction. When no action is read
		// under PositiveButtonAction., a BuyChallengeExtraTime action with the challenge id as its
		// Id parameter is used, so both actions are set once the constructor returns.
		this.positiveButtonAction = ((ExtraDataFactory) ProtocolRegistry.getInstance().getFactory()).readClickAction(reader, root + "PositiveButtonAction.", false);
		if(this.positiveButtonAction == null) {
			this.positiveButtonAction = ProtocolRegistry.getInstance().getFactory().createClickAction(OverlayType.BuyChallengeExtraTime, 100);
			this.positiveButtonAction.putParam("Id", String.valueOf(this.id));
		}
		this.negativeButtonAction = ((ExtraDataFactory) ProtocolRegistry.getInstance().getFactory()).readClickAction(reader, root + "NegativeButtonAction.", false);
		if(this.negativeButtonAction == null) {
			// The negative default is a DismissChallenge action with the same Id parameter; if Id
			// was absent, that parameter is "-1".
			this.negativeButtonAction = ProtocolRegistry.getInstance().getFactory().createClickAction(OverlayType.DismissChallenge, 100);
			this.negativeButtonAction.putParam("Id", String.valueOf(this.id));
		}
	}
	
	/**
	 * Default for PostDefaultState. It depends only on whether the account is linked with Facebook
	 * (login type 1).
	 */
	private boolean defaultPostState() {
		return DeviceUtils.isLinked(SessionState.TYPE_FACEBOOK);
	}

	@Override
	public boolean equals(Object o) {
		// Objects of another class are handed to the base equals, and null gives false. Only start
		// time, bonus, id, duration, lock, progress, target, titles and state are compared, so two
		// challenges that differ only in texts or buttons count as equal.
		boolean res = false;
		if(o != null) {
			if(!(o instanceof ChallengeInfo)) {
				return super.equals(o);
			}
			ChallengeInfo d = (ChallengeInfo) o;
			res = (startTime == d.startTime) && (bonusAmount == d.bonusAmount) && (id == d.id)
					&& (duration == d.duration) && (locked == d.locked) && (progress == d.progress)
					&& (targetValue == d.targetValue) && Arrays.equals(titles, d.titles) && Objects.equals(state, d.state);
		}
		return res;
	}

	@Override
	public MessageKind getKind() {
		return MessageCode.CHALLENGE;
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		// Unlike appendTo in the other classes here, this one prints its own fields first and the
		// base message output last.
		buffer.append("Title = " + Arrays.toString(this.titles));
		buffer.append("\n");
		buffer.append("Id = " + this.id);
		buffer.append("\n");
		buffer.append("StartTime = " + this.startTime);
		buffer.append("\n");
		buffer.append("Duration = " + this.duration);
		buffer.append("\n");
		buffer.append("TargetValue = " + this.targetValue);
		buffer.append("\n");
		buffer.append("Progress = " + this.progress);
		buffer.append("\n");
		buffer.append("BonusAmount = " + this.bonusAmount);
		buffer.append("\n");
		buffer.append("Locked = " + this.locked);
		buffer.append("\n");
		buffer.append("ChatMessage = " + this.chatMessage);
		buffer.append("\n");
		buffer.append("ExtraTimeTitle = " + this.extraTimeTitle);
		buffer.append("\n");
		buffer.append("ExtraTimeDuration = " + this.extraTimeDuration);
		buffer.append("\n");
		buffer.append("ExtraTimeThreshold = " + this.extraTimeThreshold);
		buffer.append("\n");
		buffer.append("ExtraTimeThreshold = " + this.extraTimeThreshold);
		buffer.append("\n");
		buffer.append("PostRequestUrl = " + this.requestUrl);
		buffer.append("\n");
		buffer.append("PostActionState = " + this.postDefaultState);
		buffer.append("\n");
		buffer.append("State = " + this.state);
		buffer.append("\n");
		buffer.append("Attempt = " + this.attempt);
		buffer.append("\n");
		buffer.append("----\n");
		super.appendTo(buffer);
	}
	
	@Override
	public String toString() {
		// Builds standalone text that leaves out the base message output but adds the ~Type value,
		// and ends with a closing banner.
		return new StringBuffer()
		.append("Id = " + this.id)
		.append("\n")
		.append("Locked = " + this.locked)
		.append("\n")
		.append("Title = " + Arrays.toString(this.titles))
		.append("\n")
		.append("StartTime = " + this.startTime)
		.append("\n")
		.append("Duration = " + this.duration)
		.append("\n")
		.append("TargetValue = " + this.targetValue)
		.append("\n")
		.append("Progress = " + this.progress)
		.append("\n")
		.append("BonusAmount = " + this.bonusAmount)
		.append("\n")
		.append("ChatMessage = " + this.chatMessage)
		.append("\n")
		.append("ExtraTimeTitle = " + this.extraTimeTitle)
		.append("\n")
		.append("ExtraTimeDuration = " + this.extraTimeDuration)
		.append("\n")
		.append("ExtraTimeThreshold = " + this.extraTimeThreshold)
		.append("\n")
		.append("PostRequestUrl = " + this.requestUrl)
		.append("\n")
		.append("PostActionState = " + this.postDefaultState)
		.append("\n")
		.append("State = " + this.state)
		.append("\n")
		.append("Attempt = " + this.attempt)
		.append("\n")
		.append("Data Protocol ORIGIN = " + this.type)
		.append("----------------------------------------------------END Challenge received GameProtocol-------------------------------------------").toString();
	}

}
