/*
 * Animation listener that, once the win animation ends, changes the card view's background,
 * finishes the mini game, swaps the title image and writes the localized win text with the amount.
 * The start and repeat callbacks do nothing.
 */
package alnovio;

import android.view.View;
import android.view.animation.Animation;

import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.holdem.screens.MiniGameActivity;

public class WinAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    public WinAnimationListener(MiniGameActivity activity, View view, int amount)
    {
        this.activity = activity;
        this.view = view;
        this.amount = amount;
    }

    public void onAnimationStart(Animation animation)
    {
    }

    public void onAnimationEnd(Animation animation)
    {
        // The view takes the second card drawable; the activity's drawable arrays must hold at
        // least two entries or this throws.
        view.setBackgroundDrawable(MiniGameActivity.getCardDrawables(activity)[1]);
        // Game state is fetched before finishGame and used afterwards only for the text lookup; a
        // null state would throw at getText.
        BalanceManager gameState = TelletiaPokerApplication.getInstance().getGameState();
        MiniGameActivity.finishGame(activity);
        MiniGameActivity.getTitleView(activity).setImageDrawable(MiniGameActivity.getTitleDrawables(activity)[1]);
        // The {AMOUNT} placeholder becomes the plain decimal amount, e.g. 500 is inserted as
        // "500"; text without the placeholder is shown unchanged.
        String message = gameState.getText("MINI_GAME_YOU_WON").replace("{AMOUNT}", Integer.toString(amount));
        MiniGameActivity.getMessageView(activity).setText(message);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    final MiniGameActivity activity;
    final View view;
    final int amount;
}
