/*
 * Builds a list of bonus steps: ~Count is read at prefix + ".~Count" and step i from keys under
 * prefix + i + ".", e.g. "P0." and "P1.".
 */
package alnovio;

public class TimedBonusStepListData extends TourTableMessage {

	public TimedBonusStepListData(ConfigReader msg, String prefix) throws ConfigException {
		super(msg, prefix + ".");

		elements = new BonusStepData[count];
		for (int i = 0; i < elements.length; i++)
		{
			elements[i] = ProtocolRegistry.getInstance().getMessageFactory().createBonusStepData(msg, prefix + i +".");
		}
	}
	
	@Override
	protected MessageKind getMessageKind() {
		return ErrorType.LIST_TIMED_BONUS_STEPS;
	}
}
