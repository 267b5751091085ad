/*
 * Passes errors on to the wrapped ErrorListener and drops them when none is set; success keeps the
 * interface's empty default.
 */
package alnovio;

class ErrorForwarder implements ErrorListener
{
   final FacebookManager facebookManager;
   final ErrorListener listener;

   ErrorForwarder(FacebookManager facebookManager, ErrorListener listener)
   {
      this.facebookManager = facebookManager;
      this.listener = listener;
   }

   @Override
   public void onError(FacebookError error)
   {
      if (listener != null)
      {
         listener.onError(error);
      }
   }
}
