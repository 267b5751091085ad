/*
 * Game event with id 1005 carrying a TickerState, plus an enabled flag that starts true; the
 * getter casts the type to TickerState.
 */
package alnovio;

public class TickerEvent extends BaseGameEvent
{

    public boolean enabled;

    public TickerState getTickerState()
    {
        return (TickerState)type;
    }

    @Override
    public Enum getEventType()
    {
        return getTickerState();
    }

    public TickerEvent(Enum<?> type)
    {
        super(type);
        enabled =true;
    }

    @Override
    public int getEventId()
    {
        return 1005;
    }
}
