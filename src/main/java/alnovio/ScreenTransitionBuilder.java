/*
 * Gathers a transition's screen id, extras, stack flag, request code and an optional Intent into
 * one ScreenTransitionData, which build() hands to ScreenTransition. Setters return this, so calls
 * can be chained.
 */
package alnovio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ScreenTransitionBuilder {

   /**
    * Package-private so ScreenTransition's constructor can read it; build() shares this object
    * rather than copying it, so changes made after build() show in transitions already built.
    */
   ScreenTransitionData data = new ScreenTransitionData();
   private Intent sourceIntent;


   public static ScreenTransitionBuilder createEmpty() {
      return new ScreenTransitionBuilder(0, null, null);
   }

   public ScreenTransitionBuilder(int screenId, Activity activity, Class<?> intentType) {
      this.data.screenId = screenId;
      this.data.extras = new Bundle();
      if(activity != null) {
         this.sourceIntent = activity.getIntent();
         // A new Intent is made only when the target class differs from the activity's. For
         // example, an activity of class A moving to A gets no Intent, and later extras go onto
         // the activity's own intent.
         if(intentType != null && activity.getClass() != intentType) {
            Intent intent = new Intent(activity, intentType);
            intent.setFlags(67108864);
            intent.putExtra("ScreenId", screenId);
            this.data.intent = intent;
         }
      }

   }

   public Intent getIntent() {
      return this.data.intent;
   }

   /**
    * Only records the choice; ScreenTransition.prepare() applies it to the intent.
    */
   public ScreenTransitionBuilder setClearStack(boolean sowFragments) {
      this.data.clearStack = sowFragments;
      return this;
   }

   public ScreenTransitionBuilder addExtras(Bundle extras) {
      this.data.extras.putAll(extras);
      return this;
   }

   /**
    * Sets the clear-fragment-stack flag whatever clearStack holds. It goes on the new Intent, or
    * else on the activity's intent; with neither, as after createEmpty(), nothing happens.
    */
   public ScreenTransitionBuilder start() {
      if(this.data.intent != null) {
         IntentExtras.setClearFragmentStack(this.data.intent);
      } else if(this.sourceIntent != null) {
         IntentExtras.setClearFragmentStack(this.sourceIntent);
      }

      return this;
   }

   public ScreenTransitionBuilder setRequestCode(int requestCode) {
      this.data.requestCode = requestCode;
      return this;
   }

   public ScreenTransitionBuilder setActionParams(MenuRequest params) {
      // params must be non-null; if its reader or screen name is missing, the call is skipped
      // silently.
      if(this.hasValidParams(params)) {
         if(this.data.intent != null) {
            IntentExtras.putActionParams(this.data.intent, params);
         } else if(this.sourceIntent != null) {
            IntentExtras.putActionParams(this.sourceIntent, params);
         }
      }

      return this;
   }

   private boolean hasValidParams(MenuRequest params) {
      return params.getReader() != null && params.getScreenName() != null;
   }

   public ScreenTransition build() {
      return new ScreenTransition(this);
   }
}
