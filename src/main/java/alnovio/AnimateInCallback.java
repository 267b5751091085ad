/*
 * Starts the congratulations title's scale-in with a trailing action, so when that animation ends
 * DelayRunnable schedules the badge reveal two seconds later.
 */
package alnovio;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class AnimateInCallback implements Executable {
    final CongratulationsPopup owner;

    AnimateInCallback(CongratulationsPopup owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        RunnableAction delay = createDelay();
        owner.runAnimation(owner.titleText, delay);
    }

    private RunnableAction createDelay() {
        return Actions.run(new DelayRunnable(this));
    }
}
