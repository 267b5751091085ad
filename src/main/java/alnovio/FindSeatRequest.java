/*
 * Builds the FindASeat table request. The constructor adds an optional category, amount and
 * show-buy-in flag, then the auto buy-in flag, then any room filter attributes. Every build
 * overload fills in defaults and ends in the nine-argument build, which asks RoomFactory for the
 * filter attributes and passes them to the full constructor. The message is typed TABLE_DATA.
 */
package alnovio;

public class FindSeatRequest extends RoomRequest {

    /**
     * Public flag that isSecure returns.
     */
    public boolean autoBuyIn;

    // **************************************************************************

    public FindSeatRequest(int level, Attribute... attributes) {
        // Short form with no amount, auto buy-in off and no show-buy-in attribute.
        this(level, 0, false, null, attributes);
    }

    public FindSeatRequest(int level, long buyInAmount, boolean autoBuyIn, Boolean displayBuyIn, Attribute... attributes) {
        // A negative level leaves out Category, which is how the build overloads using -1 skip it.
        if (level >= 0) {
            addAttribute(new CategoryParam(level));
        }
        // Only a positive amount is sent, so the build default of 0 adds no Amount attribute.
        if (buyInAmount > 0) {
            addAttribute(new AmountParam(buyInAmount));
        }
        // A null displayBuyIn leaves the attribute out, while true or false is sent.
        if (displayBuyIn != null) {
            addAttribute(new ShowBuyInAttribute(displayBuyIn));
        }
        // AutoBuyIn is added on every path, even when false.
        addAttribute(new AutoBuyInParam(autoBuyIn));

        // add optional attributes
        for (Attribute attribute : attributes) {
            addAttribute(attribute);
        }
    }

    // **************************************************************************

    @Override
    public MessageKind getType() {
        return ErrorType.TABLE_DATA;
    }

    @Override
    public String getCommandName() {
        return TableCommand.FindASeat.toString();
    }

    @Override
    public boolean isSecure() {
        return autoBuyIn;
    }

    // **************************************************************************

    public static FindSeatRequest build(int gameCategoryId, long buyInAmount, boolean autoBuyIn, ListCode listCode,
                                        GameStyle style, GameType type, GamePace pace, Boolean showBuyIn, GameCategory defaultCategory) {
        // RoomFactory turns the list code, style, type, pace and default category into the filter
        // attributes.
        Attribute[] attributes = RoomFactory.create(listCode, style, type, pace, defaultCategory).getAttributes();
        return new FindSeatRequest(gameCategoryId, buyInAmount, autoBuyIn, showBuyIn, attributes);
    }

    public static FindSeatRequest build(int gameCategoryId, ListCode listCode, GameStyle style, GameType type, GamePace pace) {
        // Defaults are no amount, auto buy-in off, no show-buy-in flag and GameCategory.DEFAULT.
        return build(gameCategoryId,
                0 /* buyInAmount */,
                false /* autoBuyIn */,
                listCode,
                style,
                type,
                pace,
                null /* showBuyIn */,
                GameCategory.DEFAULT);
    }

    public static FindSeatRequest build(int gameCategoryId, ListCode listCode, GameStyle style, GameType type, GamePace pace, GameCategory defaultCategory) {
        // Same defaults, but keeps the caller's default category.
        return build(gameCategoryId,
                0 /* buyInAmount */,
                false /* autoBuyIn */,
                listCode,
                style,
                type,
                pace,
                null /* showBuyIn */,
                defaultCategory);
    }

    public static FindSeatRequest build(int gameCategoryId, ListCode listCode, GameStyle style, GameType type, GamePace pace, Boolean showBuyIn,
                                        GameCategory defaultCategory) {
        // Same defaults, but passes along the caller's showBuyIn choice and default category.
        return build(gameCategoryId,
                0 /* buyInAmount */,
                false /* autoBuyIn */,
                listCode,
                style,
                type,
                pace,
                showBuyIn,
                defaultCategory);
    }

    public static FindSeatRequest build(ListCode listCode, GameStyle style, GameType type, GamePace pace) {
        // With no category given, -1 makes the constructor skip the Category attribute.
        return build(-1 /* gameCategoryId */, listCode, style, type, pace);
    }

    public static FindSeatRequest build(int gameCategoryId, GameStyle style, GameType type, GamePace pace) {
        // The list code defaults to ListCode.NORMAL.
        return build(gameCategoryId,
                ListCode.NORMAL /* default */,
                style,
                type,
                pace);
    }

    public static FindSeatRequest build(GameStyle style, GameType type, GamePace pace) {
        // Combines both defaults, e.g. build(style, type, pace) ends as build(-1, 0, false,
        // NORMAL, style, type, pace, null, DEFAULT).
        return build(ListCode.NORMAL /* default */,
                style,
                type,
                pace);
    }

}
