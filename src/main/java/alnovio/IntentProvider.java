/*
 * Abstract source of Intents; each subclass defines how createIntent builds one.
 */
package alnovio;

import android.content.Intent;

public abstract class IntentProvider {

   public abstract Intent createIntent();
}
