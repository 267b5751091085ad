/*
 * Reads one quest from a ConfigReader, where every key is the caller's prefix plus a field name,
 * and writes the fields as text lines after the base message's own. Only the id is read without a
 * default; the other fields fall back to null or zero.
 */
package alnovio;

/**
 * One quest: title, progress towards a target and the reward on completion.
 */
public class QuestData extends BaseMessage {

	public int id;
	public String title;
	public long progress;
	public long targetValue;
	public long rewardAmount;
	public boolean completed;

	public QuestData(ConfigReader reader, String prefix) throws ConfigException {
		this.id = reader.getInt(prefix + "Id", true);
		this.title = reader.getString(prefix + "Title", false, null);
		this.progress = reader.getLong(prefix + "Progress", false, 0L);
		this.targetValue = reader.getLong(prefix + "TargetValue", false, 0L);
		this.rewardAmount = reader.getLong(prefix + "RewardAmount", false, 0L);
		// When the IsCompleted key is absent, completion is derived: progress 5 with target 5
		// gives true, and a target of 0 always gives false.
		this.completed = reader.getBoolean(prefix + "IsCompleted", false, targetValue > 0 && progress >= targetValue);
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("id = ").append(id).append("\n");
		buffer.append("title = ").append(title).append("\n");
		// Progress and target share one line, such as "progress = 3 / 10".
		buffer.append("progress = ").append(progress).append(" / ").append(targetValue).append("\n");
		buffer.append("rewardAmount = ").append(rewardAmount).append("\n");
		buffer.append("completed = ").append(completed).append("\n");
	}
}
