package alnovio;

import com.telletia.holdem.fragments.channelbottommenu.ChannelBottomMenuFragmentLogic;

/**
 * Creates the feed box of the given logic object when run.
 * 
 */
public class ChannelMenuStopTask implements Runnable {
    
    /**
     * The logic object this listener stands behind.
     */
    final ChannelBottomMenuFragmentLogic logic;

	/**
	 * Constructor.
	 * 
	 * @param logic
	 * 		The logic object this listener stands behind.
	 */
	public ChannelMenuStopTask(ChannelBottomMenuFragmentLogic logic) {
        this.logic = logic;
	}

	/**
	 * The feed box is created when the task runs, not when it is built, so posting the task defers
	 * the work.
	 */
	@Override
	public void run() {
        ChannelBottomMenuFragmentLogic.createFeedBoxFor(logic);
	}

}
