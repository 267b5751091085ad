/*
 * Reads the board's card codes into an int array and logs them.
 */
package alnovio;

public class CommunityCards extends BaseMessage {
	public int[] cards;
	
	public CommunityCards(ConfigReader reader, String root) throws ConfigException {
		// With root "M.", the count is at M.CommunityCards.~Count and the cards at
		// M.CommunityCards0, M.CommunityCards1 and so on; a count of 0 gives an empty array.
		root = root + "CommunityCards";
		int count = reader.getInt(root + ".~Count", true);
		this.cards = new int[count]; 
		for(int i=0; i<this.cards.length; i++) {
			this.cards[i] = reader.getInt(root + i, true);
		}
	}

	@Override
	public MessageKind getKind() {
		return MessageCode.UPDATE_COMMUNITY_CARDS;
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		appendArray(buffer, "communityCards", this.cards);
		buffer.append("----\n");
	}
	
}
