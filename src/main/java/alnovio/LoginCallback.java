/*
 * Told whether a login finished or failed with an exception.
 */
package alnovio;

interface LoginCallback
{	
	void onSuccess();
	void onError(Exception exception);
}
