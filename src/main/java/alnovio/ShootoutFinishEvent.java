/*
 * Game event with id 1008 whose type is read as a ShootoutFinishType; its only constructor is
 * protected and passes null as the type.
 */
package alnovio;

public class ShootoutFinishEvent extends BaseGameEvent
{
    public ShootoutFinishType getFinishType()
    {
        return (ShootoutFinishType)type;
    }

    @Override
    public Enum getEventType()
    {
        return getFinishType();
    }

    @Override
    public int getEventId()
    {
        return 1008;
    }

    protected ShootoutFinishEvent()
    {
        super(null);
    }
}
