package alnovio;

// Referenced classes of package alnovio:
//            Attribute

public class SeatIdAttribute extends Attribute
{

    public SeatIdAttribute(int value)
    {
        this.value = value;
    }

    @Override
    public String getName()
    {
        return "SeatId";
    }
}
