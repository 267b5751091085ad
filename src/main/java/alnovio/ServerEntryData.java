/*
 * Holds one server entry read from configuration keys under a prefix, plus a localized connecting
 * message built at construction. ServerListData fills its elements with these through the message
 * factory.
 */
package alnovio;

import com.telletia.infra.application.BaseApplication;

public class ServerEntryData extends BaseMessage {

	public String serverName;
	public String address;
	public int port;
	public String redirectMessage;
	
	@Override
	public void appendDebugInfo(StringBuffer sb) {
		super.appendDebugInfo(sb);
		sb.append("name = " + serverName);
		sb.append("\n");		
		sb.append("address = " + address);
		sb.append("\n");
		sb.append("port = " + port);
		sb.append("\n");		
		sb.append("redirectMessage = " + redirectMessage);
		sb.append("\n");
		sb.append("----\n");
	}
	
	public MessageKind getMessageKind() {
		return null;
	}
	
	/**
	 * Name, Address and Port are all required, so a missing key throws ConfigException; for
	 * example, prefix "L.Elements0." reads "L.Elements0.Name".
	 */
	public ServerEntryData(ConfigReader params, String prefix) throws ConfigException
	{
		serverName = params.getString(prefix + "Name", true);
		address = params.getString(prefix + "Address", true);
		port = params.getInt(prefix + "Port", true);
		BaseApplication support = BaseApplication.getInstance();
		redirectMessage = support.getClientManager().getLocalizedString("CONNECTING_TO") + " " + serverName;
	}
}
