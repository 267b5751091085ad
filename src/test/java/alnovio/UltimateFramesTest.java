package alnovio;

import static org.junit.Assert.assertEquals;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rule the Ultimate table rests on: a hand's frames of a single-player Ultimate table
 * (GameType 5, GameStyle 2 at the root) are read as the Ultimate messages, the same frames of any
 * other table as the Hold'em ones.
 */
@RunWith(RobolectricTestRunner.class)
public class UltimateFramesTest {

    private static final String PLAYER = "\"Players.~Count\":\"1\",\"Players0.PlayerAtSeat.SeatId\":\"0\","
            + "\"Players0.PlayerAtSeat.PlayerId\":\"7\",\"Players0.Name\":\"P\",\"Players0.Balance\":\"100\","
            + "\"Players0.ImageUrl\":\"a.png\",\"Players0.RankValue\":\"1\",\"Players0.InGame\":\"true\","
            + "\"Players0.Cards.~Count\":\"2\",\"Players0.Cards0\":\"3\",\"Players0.Cards1\":\"4\"";

    @Test
    public void singlePlayerUltimateFramesAreReadAsUltimateMessages() throws Exception {
        List<Action> start = read(GameListType.START_ROUND, "2", "5", PLAYER + ",\"TableSmallBlind\":\"20\",\"TableBigBlind\":\"20\"");
        assertEquals(1, start.size());
        assertEquals(20, ((SinglePlayerActions) start.get(0)).tableBigBlind);
        List<Action> end = read(MessageCode.END_GAME, "2", "5", "\"Hands.~Count\":\"0\",\"Wins.~Count\":\"0\",\"DealerHandDesc\":\"Flush\"");
        assertEquals("Flush", ((UltimateEndGame) end.get(0)).dealerHandDesc);
        List<Action> board = read(MessageCode.UPDATE_COMMUNITY_CARDS, "2", "5", "\"Cards.~Count\":\"1\",\"Cards0\":\"9\"");
        assertEquals(9, ((UpdateCards) board.get(0)).cards[0]);

        // an Ultimate table of another game type, and a single-player Hold'em table, are read as Hold'em
        String noHands = "\"Hands.~Count\":\"0\",\"Wins.~Count\":\"0\"";
        assertEquals(EndGame.class, read(MessageCode.END_GAME, "2", "1", noHands).get(0).getClass());
        assertEquals(EndGame.class, read(MessageCode.END_GAME, "0", "5", noHands).get(0).getClass());
    }

    private static List<Action> read(MessageKind kind, String style, String type, String keys) throws Exception {
        ConfigReader frame = ConfigReader.parse("{\"~Type\":\"" + kind.getKey() + "\",\"GameStyle\":\"" + style
                + "\",\"GameType\":\"" + type + "\",\"GamePase\":\"0\"," + keys + "}");
        return ProtocolRegistry.getInstance().parse(frame);
    }
}
