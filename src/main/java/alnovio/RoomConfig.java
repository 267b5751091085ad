/*
 * Holds the parts that describe a room (style, type, pace, list code, category and a table index)
 * and, at construction, builds the attribute array that getAttributes returns. The preset flag
 * starts false and is set by callers, such as RoomFactory.createFromSession for configs taken from
 * session settings.
 */
package alnovio;

import java.util.ArrayList;

// Referenced classes of package alnovio:
//            GameStyleAttribute, GameTypeAttribute, GamePaceAttribute, ListCodeAttribute, 
//            GameCategoryParam, CategoryParam, Attribute

public class RoomConfig
{

    public RoomConfig(GameStyleAttribute style, GameTypeAttribute type, GamePaceAttribute pace, ListCodeAttribute listCode, GameCategoryParam vipLevel, CategoryParam tableIndex)
    {
        this.style = style;
        this.type = type;
        this.pace = pace;
        this.listCode = listCode;
        this.vipLevel = vipLevel;
        this.tableIndex = tableIndex;
        // The array is built once from the constructor arguments; the parts have no setters, so it
        // stays consistent with the getters.
        attributes = buildAttributes();
        preset = false;
    }

    private Attribute[] buildAttributes()
    {
        // Only the entries added below go into the array, in this fixed order: style, type, pace,
        // then the optional list code and category.
        ArrayList attributes = new ArrayList();
        attributes.add(style);
        attributes.add(type);
        attributes.add(pace);
        // A null list code is left out rather than stored as a null entry.
        if (listCode != null)
            attributes.add(listCode);
        // A category that reports itself as default is left out, e.g. style, type, pace and list
        // code alone give four entries, and a non-default category makes five.
        if (vipLevel != null && !vipLevel.isDefault())
            attributes.add(vipLevel);
        return (Attribute[])attributes.toArray(new Attribute[attributes.size()]);
    }

    public GameStyleAttribute getStyle()
    {
        return style;
    }

    public GameTypeAttribute getType()
    {
        return type;
    }

    public GamePaceAttribute getPace()
    {
        return pace;
    }

    public ListCodeAttribute getListCode()
    {
        return listCode;
    }

    public GameCategoryParam getVipLevel()
    {
        return vipLevel;
    }

    public CategoryParam getTableIndex()
    {
        return tableIndex;
    }

    public Attribute[] getAttributes()
    {
        return attributes;
    }

    /**
     * False unless a caller has set it; the factory sets it only for configs built from session
     * settings.
     */
    public boolean isPreset()
    {
        return preset;
    }

    public void setPreset(boolean preset)
    {
        this.preset = preset;
    }

    private GameStyleAttribute style;
    private GameTypeAttribute type;
    private GamePaceAttribute pace;
    private ListCodeAttribute listCode;
    private GameCategoryParam vipLevel;
    private CategoryParam tableIndex;
    private Attribute attributes[];
    private boolean preset;
}
