/*
 * Carries a Graph request and its async flag to the main thread, where executeRequest2 posts it,
 * and there runs it through FacebookManager.runRequest.
 */
package alnovio;

import com.facebook.GraphRequest;

final class ExecuteRequestTask implements Runnable {
    final GraphRequest request;
    final boolean useAsync;

    ExecuteRequestTask(GraphRequest request, boolean useAsync) {
        this.request = request;
        this.useAsync = useAsync;
    }

    @Override
    public void run() {
        FacebookManager.runRequest(request, useAsync);
    }
}
