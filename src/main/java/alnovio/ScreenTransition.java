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
}
