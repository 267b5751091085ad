/*
 * Wraps an ActivityEventType as a game event with the fixed id 1003, and getEventType casts the
 * stored type back to that enum.
 */
package alnovio;

public class ActivityRestartEvent  extends BaseGameEvent
{

    @Override
    public Enum getEventType()
    {
        return getActivityEventType();

    }

    public ActivityRestartEvent(ActivityEventType type)
    {
        super(type);
    }

    public ActivityEventType getActivityEventType()
    {
        return (ActivityEventType)super.getEventType();
    }

    @Override
    public int getEventId()
    {
        return 1003;
    }
}
