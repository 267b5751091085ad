/*
 * Reads a required bonus type id and an optional list of steps, each with a required amount and
 * type name, into two parallel arrays.
 */
package alnovio;

public class BonusStepData extends BaseMessage {
	
	public long [] amounts;
	public String [] bonusTypeNames;
	public int bonusTypeId;
	
	public BonusStepData(ConfigReader msg, String prefix) throws ConfigException
	{
		bonusTypeId = msg.getInt(prefix + "BonusTypeId", true);
		
		// With no ~Count or a count of 0, both arrays stay null; with a count of 2, the keys
		// "BonusSteps0.Amount" and "BonusSteps1.Amount" under prefix are read.
		int count = msg.getIntOrDefault(prefix + "BonusSteps.~Count", false, 0);
		if (count > 0) {
			amounts = new long[count];
			bonusTypeNames = new String[count];
			
			for (int i = 0; i < count; i++){
				String stepPrefix = prefix + "BonusSteps" + i + ".";
				
				amounts[i] = msg.getLong(stepPrefix + "Amount", true);
				bonusTypeNames[i] = msg.getString(stepPrefix + "BonusTypeName", true);
			}
		}
	}
	
	protected MessageKind getMessageKind() {
		return null;
	}

	public void appendDebugInfo(StringBuffer sb)
	{
		super.appendDebugInfo(sb);
		
		sb.append("bonusTypeId = " + bonusTypeId);
		sb.append("\n");		
		appendArray(sb, "Bonus Step", amounts);
		sb.append("\n");		
		appendArray(sb, "Bonus Type Name", bonusTypeNames);
		sb.append("\n");		
		sb.append("----\n");	
	}
}
