/*
 * Checks how server frames are read into message objects through ConfigReader, and how requests
 * are written back out as key/value configs. The read test parses a nested JSON frame into a
 * GoodsDelivery under the "G." prefix. It then re-parses the frame's own toString() output and
 * expects the same values. The other tests cover required keys, bad values, defaults and array
 * forms, and then the Command/attribute layout that BetRequest and ListRoomsRequest produce.
 */
package alnovio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Server frames read through ConfigReader into the message classes, and requests written out. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolDataTest {

    @Test
    public void nestedListFrameIsReadIntoItsElements() throws Exception {
        // The sender sits in a nested From object and the recipients sit in a two-element
        // ToPlayers array, so both object nesting and list indexing are exercised.
        ConfigReader frame = ConfigReader.parse("{\"G\":{\"From\":{\"SeatId\":2,\"PlayerId\":\"p2\"},"
                + "\"GoodsUrl\":\"http://127.0.0.1/g.png\",\"ToPlayers\":["
                + "{\"SeatId\":0,\"PlayerId\":\"p0\"},{\"SeatId\":5,\"PlayerId\":\"p5\"}]}}");
        // The "G." prefix makes every key the message reads start under the top-level G object.
        GoodsDelivery delivery = new GoodsDelivery(frame, "G.");
        assertEquals("p2", delivery.from.playerId);
        assertEquals(2, delivery.toPlayers.length);
        assertEquals(5, delivery.toPlayers[1].seatId);
        // The frame has no goods category key, so the field keeps -1.
        assertEquals(-1, delivery.goodsCategoryId);
        assertEquals(GameListType.GOODS_DELIVERY, delivery.getKind());

        // Re-parsing the frame's string form must still give the same recipients, so that form and
        // the nested JSON read alike.
        ConfigReader flat = ConfigReader.parse(frame.toString());
        assertEquals("p5", new GoodsDelivery(flat, "G.").toPlayers[1].playerId);
    }

    @Test
    public void missingRequiredKeyOrBadValueIsRejected() throws Exception {
        // A plain JSON array is read straight into an int array.
        assertArrayEquals(new int[] {3, 4},
                new CommunityCards(ConfigReader.parse("{\"CommunityCards\":[3,4]}"), "").cards);
        try {
            // The flattened list form declares three cards through "~Count" but only gives index
            // 0, so reading stops at the first missing index.
            new CommunityCards(ConfigReader.parse("{\"CommunityCards.~Count\":\"3\",\"CommunityCards0\":\"1\"}"), "");
            fail("a missing card is reported");
        } catch (ConfigException e) {
            assertEquals("CommunityCards1", e.key);
        }
        // Ports is a string holding a bracketed list, which getIntArray still reads as numbers.
        ConfigReader reader = ConfigReader.parse("{\"N\":\"x\",\"Ports\":\"[1, 2]\"}");
        try {
            // "x" is not a number, and the exception carries the key it came from.
            reader.getInt("N", false);
            fail("a non-number is reported");
        } catch (ConfigException e) {
            assertEquals("N", e.key);
        }
        // Absent optional keys fall back to the given default, for both the int and the typed get.
        assertEquals(7, reader.getInt("Absent", false, 7));
        assertEquals(Long.valueOf(9L), reader.get("Absent", false, 9L));
        assertArrayEquals(new int[] {1, 2}, reader.getIntArray("Ports", false));
        // An absent optional array comes back as null rather than as an empty array.
        assertEquals(null, reader.getIntArray("Absent", false));
    }

    @Test
    public void requestIsWrittenAsCommandAndAttributes() throws Exception {
        // A request's config holds its command name next to its attributes, and Secure is present
        // and false.
        ConfigReader bet = new BetRequest(500).toConfig();
        assertEquals("Bet", bet.getString("Command", true));
        assertEquals(500, bet.getInt("Amount", true));
        assertFalse(bet.getBoolean("Secure", true));
        // An amount of -1 is left out of the config entirely.
        assertFalse(new BetRequest(-1).toConfig().containsKey("Amount"));

        // The request goes through toString() and back, and the extra SeatId attribute ends up as
        // a top-level key next to Category; Page is absent from the output.
        ConfigReader rooms = ConfigReader.parse(new ListRoomsRequest(3, -1, -1, false,
                new Attribute[] {new SeatIdAttribute(1)}).toString());
        assertEquals("ListRooms", rooms.getString("Command", true));
        assertEquals(3, rooms.getInt("Category", true));
        assertTrue(rooms.getBoolean("Filtered", true));
        assertFalse(rooms.getBoolean("Secure", true));
        assertFalse(rooms.containsKey("Page"));
        assertEquals(1, rooms.getInt("SeatId", true));
    }
}
