/*
 * Action handed over with a request error so the error handler can run it later.
 */
package alnovio;

public interface ErrorFallback
{
   void retry();
}
