/*
 * Stand-in for the Facebook SDK's GraphRequestBatch: runs each request (see GraphRequest), then
 * the batch callbacks, on the main looper.
 */
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public class GraphRequestBatch {

    public interface Callback {
        void onBatchCompleted(GraphRequestBatch batch);
    }

    private final List<GraphRequest> requests = new ArrayList<GraphRequest>();
    private final List<Callback> callbacks = new ArrayList<Callback>();

    public GraphRequestBatch() {
    }

    public final boolean add(GraphRequest request) {
        return requests.add(request);
    }

    public void addCallback(Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public final boolean isEmpty() {
        return requests.isEmpty();
    }

    /**
     * Returns void, unlike the SDK's GraphRequestAsyncTask, and starts each request separately
     * instead of as one batch call.
     */
    public final void executeAsync() {
        for (GraphRequest request : requests) {
            request.executeAsync();
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                for (Callback callback : new ArrayList<Callback>(callbacks)) {
                    callback.onBatchCompleted(GraphRequestBatch.this);
                }
            }
        });
    }
}
