/*
 * Logs once when the whole batch of app-request deletes built by AppRequestsCallback has finished;
 * DeleteRequestCallback logs each delete on its own.
 */
package alnovio;

import com.facebook.GraphRequestBatch;

class AppRequestsBatchCallback implements GraphRequestBatch.Callback {
    final AppRequestsCallback parent;

    AppRequestsBatchCallback(AppRequestsCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onBatchCompleted(GraphRequestBatch graphRequests) {
        Logger.log(parent.manager.logTag, " Deleted successfully ALL  App request the app requests");

    }
}
