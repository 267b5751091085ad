/*
 * Runnable that shows the drawn prize amount on the card the player picked. If no card is selected
 * when it runs, it does nothing and the amount is not shown.
 */
package alnovio;

import com.telletia.holdem.screens.MiniGameActivity;

public class MiniGameUpdater
    implements Runnable
{

    public MiniGameUpdater(MiniGameActivity _pGameActivity, LotteryDrawData drawData)
    {
        activity = _pGameActivity;
        result = drawData;
    }

    public void run()
    {
        if(MiniGameActivity.getSelectedCard(activity) != null)
            MiniGameActivity.showPrize(activity, MiniGameActivity.getSelectedCard(activity), result.amount);
    }

    final MiniGameActivity activity;
    final LotteryDrawData result;
}
