package alnovio;

/**
 * Told how a social request ended: an error keyed by FacebookError, or its success.
 */
public interface ErrorListener
{
   void onError(FacebookError error);

   /** The request was sent; nothing is done by default. */
   default void onSuccess()
   {
   }
}
