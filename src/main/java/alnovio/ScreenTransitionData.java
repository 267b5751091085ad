/*
 * Package-private field holder shared by ScreenTransitionBuilder and ScreenTransition; requestCode
 * starts at -1.
 */
package alnovio;

import android.content.Intent;
import android.os.Bundle;

class ScreenTransitionData {

   Intent intent;
   boolean clearStack;
   Bundle extras;
   int screenId;
   int requestCode = -1;
}
