package alnovio;

/**
 * Attribute holding a raw integer room type with no enum mapping.
 */
public class RoomTypeAttribute extends Attribute
{

    public RoomTypeAttribute(int value)
    {
        this.value = value;
    }

    @Override
    public String getName()
    {
        return "RoomType";
    }
}

// Referenced classes of package alnovio:
//            Attribute
