/*
 * Builds the JoinRush request: an optional Category attribute followed by room filter attributes,
 * typed as a BUYIN message and not secure. The build methods ask RoomFactory for the filters, and
 * one of them can take the category from a default.
 */
package alnovio;

public class JoinRushRequest extends RoomRequest {

    // **************************************************************************

    public JoinRushRequest(int seatId, Attribute... attributes) {
        // seatId is sent as the Category attribute, and a negative value leaves it out.
        if (seatId >= 0) {
            addAttribute(new CategoryParam(seatId));
        }

        // add optional attributes
        for (Attribute attribute : attributes) {
            addAttribute(attribute);
        }
    }

    // **************************************************************************

    @Override
    public String getCommandName() {
        return TableCommand.JoinRush.toString();
    }

    @Override
    public MessageKind getType() {
        return MessageCode.BUYIN;
    }

    @Override
    public boolean isSecure() {
        return false;
    }

    // **************************************************************************

    public static JoinRushRequest build(int seatId, ListCode listCodeId, GameStyle style, GameType type, GamePace pace) {
        // Uses the RoomFactory overload that takes no default category.
        Attribute[] attributes = RoomFactory.create(listCodeId, style, type, pace).getAttributes();
        return new JoinRushRequest(seatId, attributes);
    }

    public static JoinRushRequest build(int seatId, ListCode listCodeId, GameStyle style, GameType type, GamePace pace, GameCategory defaultCategory) {
        Attribute[] attributes = RoomFactory.create(listCodeId, style, type, pace, defaultCategory).getAttributes();
        // Only a seatId of exactly -1 falls back to the default category's id, e.g. -1 with
        // BIG_SHOTS sends 4; other negative values, and DEFAULT's own id of -1, still leave
        // Category out.
        int id = (seatId == -1 && defaultCategory != null) ? defaultCategory.getId() : seatId;
        return new JoinRushRequest(id, attributes);
    }

}
