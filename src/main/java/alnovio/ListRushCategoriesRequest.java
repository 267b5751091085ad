/*
 * Room-list request typed LIST_RUSH_CATEGORIES that adds any optional attributes after the base
 * list parameters.
 */
package alnovio;

/**
 * Request listing the rush categories.
 */
public class ListRushCategoriesRequest extends ListRoomsBase {

    public ListRushCategoriesRequest(int category, int page, int listCodeId, boolean filtered, Attribute... optionalAttributes) {
        super(category, page, listCodeId, filtered);
        // Attributes are added in the order given, and no ListCode attribute is dropped.
        for (Attribute attribute: optionalAttributes) {
            addAttribute(attribute);
        }
    }

    /**
     * @return message kind.
     */
    @Override
    public MessageKind getType() {
        return GameListType.LIST_RUSH_CATEGORIES;
    }

}
