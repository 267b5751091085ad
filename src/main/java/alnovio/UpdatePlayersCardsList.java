/*
 * Reads showdown card entries from config, one per inherited count.
 */
package alnovio;

/**
 * List of updated player cards.
 */
public class UpdatePlayersCardsList  extends TourTableMessage {
	public UpdatePlayersCardsList(ConfigReader reader, String prefix)
			throws ConfigException {
		// For prefix "Cards", the base reads under "Cards." and the entries under "Cards0.",
		// "Cards1.".
		super(reader, prefix + ".");
		elements = new ShowdownCards[count];

		for (int i = 0; i < elements.length; i++) {
			elements[i] = new ShowdownCards(reader, prefix + i + ".");
		}
	}

	/** {@inheritDoc} */
	@Override
	protected MessageKind getListType() {
		return TableEventType.LIST_UPDATE_PLAYERS_CARDS;
	}
	
	
}
