package alnovio;

/**
 * Action passed to the manager's request-error handling for it to invoke.
 */
public interface RetryAction2
{
   void retry();
}
