/*
 * Command that LabeledButton.setDisabled hands to runOrQueue; when run, it sets the inner button's
 * disabled flag and makes the whole group touchable or not to match.
 */
package alnovio;

import com.badlogic.gdx.scenes.scene2d.Touchable;

class EnableToggleAction implements Executable {

    final LabeledButton owner;
    final boolean disabled;

    EnableToggleAction(final LabeledButton owner, final boolean disabled) {
        this.owner = owner;
        this.disabled = disabled;
    }

    @Override
    public void execute() {
        // Does nothing when the button has not been created yet.
        if (owner.button != null) {
            owner.button.setDisabled(disabled);
            if (disabled) {
                owner.setTouchable(Touchable.disabled);
            } else {
                owner.setTouchable(Touchable.enabled);
            }
        }
    }
}
