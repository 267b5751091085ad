package alnovio;

public class ListRoomsRequest extends ListRoomsBase {

    /**
     * Create list rooms request.
     */
    public ListRoomsRequest(int category, int page, int listCodeId, boolean filtered,
            Attribute[] optionalAttributes) {
        super(category, page, listCodeId, filtered);
        // Added after the base list attributes, in array order; the array itself must not be null
        // because it is iterated directly.
        for (Attribute attribute: optionalAttributes) {
            // without a list code id, a list code attribute is added as null
            if (attribute.getName() == "ListCode" && listCodeId == -1) {
                attribute = null;
            }
            addAttribute(attribute);
        }
    }

    /**
     * @return message kind.
     */
    @Override
    public MessageKind getType() {
        return GameListType.LIST_ROOMS;
    }

}
