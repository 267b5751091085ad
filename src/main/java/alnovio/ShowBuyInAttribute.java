package alnovio;

// Referenced classes of package alnovio:
//            Attribute

public class ShowBuyInAttribute extends Attribute
{

    public ShowBuyInAttribute(boolean value)
    {
        this.value = value;
    }

    @Override
    public String getName()
    {
        return "ShowBuyIn";
    }
}
