package alnovio;

/**
 * Single-callback error sink keyed by FacebookError.
 */
public interface ErrorListener
{
   void onError(FacebookError error);
}
