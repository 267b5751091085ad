/*
 * Fallback for a failed permission request: running it reports onFailed2 to the requester's
 * listener, if set, and does not ask again.
 */
package alnovio;

class PermissionRetryAction implements ErrorFallback
{
   final PermissionRequester requester;

   PermissionRetryAction(PermissionRequester requester)
   {
      this.requester = requester;
   }

   @Override
   public void retry()
   {
      if (requester.listener != null)
      {
         requester.listener.onFailed2();
      }
   }
}
