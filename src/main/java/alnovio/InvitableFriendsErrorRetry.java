/*
 * Fallback for a failed friends request: running it reports ActionFailed to the loader's listener,
 * and it sends no new request.
 */
package alnovio;

class InvitableFriendsErrorRetry implements ErrorFallback
{
   final InvitableFriendsResponseCallback callback;

   InvitableFriendsErrorRetry(InvitableFriendsResponseCallback callback)
   {
      this.callback = callback;
   }

   @Override
   public void retry()
   {
      callback.loader.listener.onError(FacebookError.ActionFailed);
   }
}
