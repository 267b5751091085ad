/*
 * Told whether a post was published or failed with a FacebookError.
 */
package alnovio;

public interface PublishCallback
{
   void onSuccess();
   void onError(FacebookError error);
}
