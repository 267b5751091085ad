package alnovio;

import android.content.Intent;
import android.os.Bundle;

/**
 * A read-only view of a builder's data. It shares that data object rather than copying it.
 */
public class ScreenTransition {

   private ScreenTransitionData data;

   ScreenTransition(ScreenTransitionBuilder builder) {
      this.data = builder.data;
   }

   public Intent getIntent() {
      return this.data.intent;
   }

   public Bundle getExtras() {
      return this.data.extras;
   }

   public int getScreenId() {
      return this.data.screenId;
   }

   public boolean isClearStack() {
      return this.data.clearStack;
   }

   public int getRequestCode() {
      return this.data.requestCode;
   }

   /**
    * Readies the transition to be started: a transition that asks to clear the stack flags its
    * intent to clear the fragment stack. Calling it again changes nothing.
    */
   public void prepare() {
      if (this.data.clearStack && this.data.intent != null) {
         IntentExtras.setClearFragmentStack(this.data.intent);
      }
   }
}
