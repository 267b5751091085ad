/*
 * Game event with id 1004 carrying a PopupState; the constructor takes any enum, but getPopupState
 * casts it to PopupState.
 */
package alnovio;

public class PopupEvent extends BaseGameEvent
{
    public PopupState getPopupState()
    {
        return (PopupState)type;
    }

    @Override
    public Enum getEventType()
    {
        return getPopupState();
    }

    public PopupEvent(Enum<?> type)
    {
        super(type);
    }

    @Override
    public int getEventId()
    {
        return 1004;
    }
}
