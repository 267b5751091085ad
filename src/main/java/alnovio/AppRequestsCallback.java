/*
 * Takes the listing of the user's app requests and deletes them all in one asynchronous Graph
 * batch. Each entry with a non-empty id becomes a delete request reporting to
 * DeleteRequestCallback, and the batch reports completion to AppRequestsBatchCallback.
 */
package alnovio;

import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AppRequestsCallback implements GraphRequest.Callback {

    final FacebookManager manager;

    AppRequestsCallback(FacebookManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCompleted(GraphResponse graphResponse) {

        FacebookRequestError error = graphResponse.getError();
        // If the listing failed, nothing is deleted and nothing is logged.
        if (error != null) return;
        GraphRequestBatch batch = new GraphRequestBatch();
        batch.addCallback(new AppRequestsBatchCallback(this));
        JSONObject json = graphResponse.getJSONObject();
        try {
            JSONArray data = json.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject individualJSONObject = data.getJSONObject(i);
                String id = individualJSONObject.getString("id");
                // An empty id is skipped. A missing id makes getString throw, which jumps to the
                // catch below, so the batch is never run.
                if (!TextUtils.isEmpty(id)) {
                    GraphRequest gr = GraphRequest.newDeleteObjectRequest(AccessToken.getCurrentAccessToken(), id, new DeleteRequestCallback(this));
                    batch.add(gr);
                }
            }

            // No request is sent when the list is empty or every id in it is empty.
            if (!batch.isEmpty()) {
                batch.executeAsync();
            }

        } catch (JSONException jsonE) {
            jsonE.printStackTrace();
        }
    }
}
