/*
 * Binds a handler to a JSON object so handle can run later, on whatever thread runs this Runnable.
 */
package alnovio;

import org.json.JSONObject;

class JsonCallbackRunnable implements Runnable
{
   final JsonResponseHandler handler;
   final JSONObject json;

   JsonCallbackRunnable(JsonResponseHandler handler, JSONObject json)
   {
      this.handler = handler;
      this.json = json;
   }

   @Override
   public void run()
   {
      handler.handle(json);
   }
}
