/*
 * Runs the toast's whole lifetime as one sequence: a 0.2 s fade-in, a 3 s hold, a 0.2 s fade-out,
 * then the dismiss action.
 */
package alnovio;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class RequestSentShowListener implements Executable {
   final RequestSentPanel panel;

   RequestSentShowListener(RequestSentPanel panel) {
      this.panel = panel;
   }

   @Override
   public void execute() {
      panel.addAction(Actions.sequence(Actions.fadeIn(0.2f), Actions.delay(3f), Actions.fadeOut(0.2f), panel.createHideAction()));
   }
}
