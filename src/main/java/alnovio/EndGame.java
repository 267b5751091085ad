/*
 * Reads the end of a hand: each player's cards, the pots won and, when sent, a player list. Each
 * element is parsed by its own class from an indexed sub-root such as Hands0., and all three
 * arrays are logged.
 */
package alnovio;

public class EndGame extends BaseMessage {
	public PlayerCards[] hands;
	public PotData[] wins;
	public Player[] players;
	
	public EndGame(ConfigReader reader, String root) throws ConfigException {
		String handsRoot = root+"Hands";
		int handsCount = reader.getInt(handsRoot + ".~Count", true);
		this.hands = new PlayerCards[handsCount];
		for (int i=0; i<this.hands.length; i++) {
			this.hands[i] = new PlayerCards(reader, handsRoot + i + ".");
		}
		String winsRoot = root+"Wins";
		int winsCount = reader.getInt(winsRoot + ".~Count", true);
		this.wins = new PotData[winsCount];
		for (int i=0; i<this.wins.length; i++) {
			this.wins[i] = new PotData(reader, winsRoot + i + ".");
		}
		String playersRoot = root+"Players";
		// Players are optional: a missing or zero count leaves players null. Hands and wins need
		// their counts and give empty arrays for 0.
		int playersCount = reader.getInt(playersRoot + ".~Count", false, 0);
		if(playersCount>0) {
			this.players = new Player[playersCount];
			for (int i=0; i<this.players.length; i++) {
				this.players[i] = new Player(reader, playersRoot + i + ".");
			}
		}
	}	
	
	@Override
	public MessageKind getKind() {
		return MessageCode.END_GAME;
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		appendArray(buffer, "hands", this.hands);
		appendArray(buffer, "winPots", this.wins);
		appendArray(buffer, "players", this.players);
		buffer.append("----\n");
	}

}
