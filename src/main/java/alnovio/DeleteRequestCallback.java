/*
 * Logs the result of one delete from the batch built by AppRequestsCallback. It reaches the
 * manager's log tag through the parent callback and includes the error message when the delete
 * fails.
 */
package alnovio;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

class DeleteRequestCallback implements GraphRequest.Callback {
    final AppRequestsCallback parent;

    DeleteRequestCallback(AppRequestsCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onCompleted(GraphResponse graphResponse) {

        if (graphResponse.getError() != null) {
            Logger.log(parent.manager.logTag, "Something failed in the deletion ONE" + "of the app requests - response error: ", graphResponse.getError().getErrorMessage());
        } else {
            Logger.log(parent.manager.logTag, " Deleted successfully ONE App request the app requests");
        }
    }
}
