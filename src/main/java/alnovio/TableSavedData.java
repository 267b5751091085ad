/*
 * Parses a saved-data string from the message into its own ConfigReader, then pulls a port list
 * and a table id out of it. If reading or parsing fails, an empty reader is used instead, so ports
 * ends up null and tableId is read from that empty reader.
 */
package alnovio;

import android.text.TextUtils;

public class TableSavedData extends BaseMessage {

	public ConfigReader savedData;
	private final String portRange;
	public final int[] ports;
	public final String tableId;

	public TableSavedData(ConfigReader msg, String prefix) throws ConfigException {
		String savedDataStr = null;

		try {
			savedDataStr = msg.getString(prefix + "SavedData", true);
			savedData = ConfigReader.parse(savedDataStr);
		} catch (ConfigException e) {
			savedData = new ConfigReader();
		}

		portRange = savedData.getString("PortRange", false);
		// Strips brackets and splits on commas, so "[8000, 8001]" becomes {8000, 8001}. A blank
		// entry, as in "[8000,,8002]", leaves 0 in its slot, and a non-numeric entry makes
		// Integer.parseInt throw.
		if (!TextUtils.isEmpty(portRange)) {
			String rangeArrayStr = portRange.replaceAll("\\[", "");
			rangeArrayStr = rangeArrayStr.replaceAll("\\]", "");			
			String[] rangeArray = rangeArrayStr.split(",");
			ports = new int[rangeArray.length];
			for (int i = 0; i < rangeArray.length; i++) {
				String port = rangeArray[i].trim();
				if (!TextUtils.isEmpty(port)) {
					ports[i] = Integer.parseInt(port);
				}
			}
		} else {
			ports = null;
		}

		tableId = savedData.getString("TableId", false);
	}
	@Override
	public void appendDebugInfo(StringBuffer sb) {		
		super.appendDebugInfo(sb);
		sb.append("savedData = " + savedData.toString());
		sb.append("\n");
		sb.append("rangeArrayStr = " + portRange);
		sb.append("\n");
		sb.append("tableId = " + tableId);
		sb.append("\n");		
		sb.append("----\n");
	}

	@Override
	public MessageKind getMessageKind() {
		return ErrorType.SERVER_SAVED_DATA;
	}

}
