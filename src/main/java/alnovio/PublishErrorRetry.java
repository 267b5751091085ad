/*
 * Fallback for a failed feed post: running it reports ActionFailed to the publish listener when
 * one is set, and no new request is sent.
 */
package alnovio;

class PublishErrorRetry implements ErrorFallback
{
   final PublishRequestCallback callback;

   PublishErrorRetry(PublishRequestCallback callback)
   {
      this.callback = callback;
   }

   @Override
   public void retry()
   {
      if (callback.handler.listener != null)
      {
         callback.handler.listener.onError(FacebookError.ActionFailed);
      }
   }
}
