/*
 * Builds a list of server entries: the base reads ~Count under prefix + "Elements.", then each
 * entry i is created from keys under prefix + "Elements" + i + ".".
 */
package alnovio;

public class ServerListData extends TourTableMessage {

	public ServerListData(ConfigReader msg, String prefix) throws ConfigException 
	{
		super(msg, prefix + "Elements.");

		elements = new ServerEntryData[count];

		for (int i = 0; i < elements.length; i++)
		{
			elements[i] = ProtocolRegistry.getInstance().getMessageFactory().createServerEntryData(msg, prefix + "Elements" + i + ".");
		}
	}
	
	@Override
	protected MessageKind getMessageKind() {
		return ErrorType.LIST_SERVERS;
	}
}
