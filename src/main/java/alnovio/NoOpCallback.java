/*
 * A completion callback that does nothing, for callers that need no follow-up.
 */
package alnovio;

final class NoOpCallback implements CompletionCallback {
    @Override
    public void onComplete() {
    }
}
