package alnovio;

import com.telletia.holdem.fragments.channelbottommenu.ChannelBottomMenuFragmentLogic;

/**
 * Initialises the buttons of the given logic object when run.
 * 
 */
public class ChannelMenuStartTask implements Runnable {
    
    /**
     * The logic object this listener stands behind.
     */
    final ChannelBottomMenuFragmentLogic logic;

	/**
	 * Constructor.
	 * 
	 * @param logic
	 * 		The logic object this listener should stand behind.
	 */
	public ChannelMenuStartTask(ChannelBottomMenuFragmentLogic logic) {
        this.logic = logic;
	}

	/**
	 * The buttons are set up when the task runs, not when it is built, so posting the task defers
	 * the work.
	 */
	@Override
	public void run() {
        ChannelBottomMenuFragmentLogic.initButtonsFor(logic);
	}
}
