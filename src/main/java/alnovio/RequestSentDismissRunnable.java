/*
 * Ends the toast as the last step of its action sequence, removing the panel from the table and
 * then disposing it.
 */
package alnovio;

class RequestSentDismissRunnable implements Runnable {
   final RequestSentPanel panel;

   RequestSentDismissRunnable(RequestSentPanel panel) {
      this.panel = panel;
   }

   @Override
   public void run() {
      panel.remove();
      panel.dispose();
   }
}
