/*
 * Reads the required list of pot amounts and their display texts into PotEntry objects, and logs
 * each entry.
 */
package alnovio;

public class PotsInfo extends BaseMessage {
	public PotEntry[] pots;
	
	public PotsInfo(ConfigReader reader, String root) throws ConfigException {
		String potsRoot = root + "Pots";
		String potsDescriptionRoot = root + "PotsDescription";
		int potsCount = reader.getInt(potsRoot + ".~Count", true);
		this.pots = new PotEntry[potsCount];
		for (int i=0; i<this.pots.length; i++) {
			this.pots[i] = new PotEntry();
			this.pots[i].value = reader.getLong(potsRoot + i, true);
			String defaultDesc = String.valueOf(this.pots[i].value);			
			// A missing description falls back to the amount as text: Pots1 = 2500 with no
			// PotsDescription1 gives "2500".
			this.pots[i].description = reader.getString(potsDescriptionRoot + i, false, defaultDesc);	
		}
	}
	
	@Override
	public MessageKind getKind() {
		return MessageCode.UPDATE_POTS;
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		for (PotEntry val :this.pots) {
			val.appendTo(buffer);
		}
		buffer.append("----\n");
	}

}
