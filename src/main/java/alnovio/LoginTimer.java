package alnovio;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The Class LoginTimer.
 */
public class LoginTimer extends BaseLoginAction
{
	
	/** The Constant TIMER_RUNNING. */
	private static final short	TIMER_RUNNING	= 0x1;
	
	/** The Constant IS_WAITING. */
	private static final short	IS_WAITING		= 0x2;
	
	/** The Constant FIND_SEAT_FOUND. */
	private static final short	FIND_SEAT_FOUND	= 0x4;
	
	/** The Constant IS_REAL_TIMER. */
	private static final short	IS_REAL_TIMER	= 0x8;
	
	/** The instance. */
	private static volatile LoginTimer	instance;
	
	/** The duration. */
	private int					timerDuration;
	
	/** The listeners. */
	private ArrayList<TimerListener> listeners;
	
	/** The flags. */
	private short flags = IS_WAITING;
	
	/**
	 * Instantiates a new login timer.
	 */
	private LoginTimer()
	{
	}
	
	/**
	 * Gets the duration.
	 * 
	 * @return the duration
	 */
	public int getTimerDuration()
	{
		// With no loaded action (IS_REAL_TIMER clear) every query reports an idle timer: duration
		// 0, not running, waiting.
		return isEnabled() ? timerDuration : 0;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.telletia.holdem.datamodel.popup.PopUpData#getListType()
	 */
	@Override
	protected MessageKind getListType()
	{
		return null;
	}
	
	/**
	 * Checks whether the timer is running.
	 * 
	 * @return true, if the timer is running
	 */
	public boolean isTimerRunning()
	{
		return isEnabled() ? hasFlag(TIMER_RUNNING) : false;
	}
	
	/**
	 * Stops the timer.
	 */
	public void stopTimer()
	{
		if( isEnabled() )
			clearFlag( TIMER_RUNNING );
	}
	
	/**
	 * Checks whether the timer is waiting.
	 * 
	 * @return true, if waiting
	 */
	public boolean isWaiting()
	{
		// Reports waiting when disabled, which matches the initial flags value.
		return isEnabled() ? hasFlag(IS_WAITING) : true;
	}
	
	/*
	 * (non-Javadoc)
	 * @see
	 * alnovio.BaseLoginAction#load(com.telletia
	 * .infra.configuration.ConfigReader, java.lang.String)
	 */
	@Override
	public void load(ConfigReader reader, String prefix) throws ConfigException
	{
		// Loading happens only while disabled. Once an action is loaded, later calls are ignored,
		// and only resetInstance gives a fresh timer.
		if( !isEnabled() ){
			
			// Keys are nested, so prefix "Login." reads "Login.LoginAction.TimerDuration".
			prefix += "LoginAction.";
			super.load(reader, prefix);
			if (getLoginAction() == null)
			{
				clearFlag( IS_REAL_TIMER );
			}
			else
			{
				// A missing TimerDuration gives 0.
				timerDuration = reader.readInt(prefix + "TimerDuration", false, 0);
				setFlag( TIMER_RUNNING );
				clearFlag( IS_WAITING );
				setFlag( IS_REAL_TIMER );
			}
		}	
	}
	
	/**
	 * Gets the single instance of LoginTimer.
	 * 
	 * @return single instance of LoginTimer
	 */
	public static LoginTimer getInstance()
	{
		if (instance == null) 
			instance = new LoginTimer();
		return instance;
	}
	
	/**
	 * Handle find seat.
	 * 
	 * @param context
	 *            the context
	 */
	public void handleFindSeat( PopupContext context )
	{
		if( isEnabled() ){
			ButtonStyle style = getLoginAction().createAction( context );
			boolean fFindSeat = (style != null) ? getLoginAction().getActionName().equals( "FindASeat" ) : false;
		
			// FIND_SEAT_FOUND limits the click to once per instance. Neither reset nor
			// markSeatFound clears it.
			if( !hasFlag(FIND_SEAT_FOUND) && fFindSeat ){
					setFlag( FIND_SEAT_FOUND );
					style.performClick();
			}
		}
	}
	
	/**
	 *  Reset login action, to be used in relogin scenario
	 */
	public void reset()
	{
		if( isEnabled() )
			resetState();
	}			
	
	private boolean isEnabled(){
		return hasFlag( IS_REAL_TIMER );
	}
	
	/**
	 *  Reset the flags and notify any listeners of timer finish scenario
	 */
	private void resetState()
	{
		// IS_REAL_TIMER and FIND_SEAT_FOUND are kept, so the timer stays enabled after reset.
		setFlag( IS_WAITING );
		clearFlag( TIMER_RUNNING );
		notifyListeners();
	}
	
	private boolean hasFlag( int mask )
	{
		return (flags & mask) != 0;
	}
	
	private void clearFlag( short mask )
	{
		// ~mask widens to int, and the compound assignment narrows it back to short.
		flags &= ~mask;
	}
	
	private void setFlag( short mask )
	{
		flags |= mask;
	}
	
	/**
	 * Notify listeners
	 */
	private void notifyListeners()
	{
		if( listeners == null || listeners.size() == 0 )
			return;
		
		// Each listener is removed after it is called, so it fires once and must re-register for
		// the next expiry.
		Iterator<TimerListener> it = listeners.iterator();
		while( it.hasNext() ){
			it.next().onExpire();
			it.remove();
		}
	}
	
	/**
	 * Add a listener to be notified on expiry
	 */
	public void addListener( TimerListener listener )
	{
		if( listeners == null )
			listeners = new ArrayList<TimerListener>();
		
		listeners.add( listener );
	}
	
	public static void resetInstance() {
		// The next getInstance builds a timer with only IS_WAITING set.
		instance = null;
	}

	/**
	 * Marks the seat as found.
	 */
	public void markSeatFound() {
		setFlag( FIND_SEAT_FOUND );
	} 
	
}
