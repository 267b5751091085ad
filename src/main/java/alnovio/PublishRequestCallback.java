/*
 * Reports a feed POST result: an error goes to the manager with a PublishErrorRetry fallback, and
 * success calls onSuccess on the handler's listener when one is set.
 */
package alnovio;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest.Callback;
import com.facebook.GraphResponse;

class PublishRequestCallback implements Callback
{
   final PublishPermissionHandler handler;


   PublishRequestCallback(PublishPermissionHandler handler)
   {
      this.handler = handler;
   }

   @Override
   public void onCompleted(GraphResponse response)
   {
      // The response is read directly, so it must not be null.
      FacebookRequestError error = response.getError();
      if (error != null)
      {
         handler.publisher.facebookManager.handleRequestError(error, new PublishErrorRetry(this));
      }
      else
      {
         Logger.debug(handler.publisher.tag, ">>>>>>>>>>>> Published successfully!");
         if (handler.listener != null)
         {
            handler.listener.onSuccess();
         }
      }
   }
}
