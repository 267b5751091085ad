/*
 * Turns the invitable-friends Graph API reply into InvitableFriend objects for the loader's
 * listener. Request errors go to the manager together with an InvitableFriendsErrorRetry fallback.
 */
package alnovio;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest.Callback;
import com.facebook.GraphResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InvitableFriendsResponseCallback implements Callback
{
   final InvitableFriendsLoader loader;

   InvitableFriendsResponseCallback(InvitableFriendsLoader loader)
   {
      this.loader = loader;
   }

   @Override
   public void onCompleted(GraphResponse response)
   {
      // A null response returns without telling the listener anything.
      if (response == null)
      {
         return;
      }

      FacebookRequestError error = response.getError();
      if (error != null)
      {
         // If the manager runs the fallback, the listener gets ActionFailed.
         loader.facebookManager.handleRequestError(error, new InvitableFriendsErrorRetry(this));
      }
      else
      {
         JSONArray dataJsonArray = null;
         try
         {
            JSONObject jsonObject = response.getJSONObject();
            dataJsonArray = jsonObject.getJSONArray("data"); //$NON-NLS-1$
         }
         catch (JSONException ex)
         {
            ex.printStackTrace();
         }

         // A missing or unparsable "data" array gives null, not an empty list.
         if (dataJsonArray == null)
         {
            loader.listener.onFriendsLoaded(null);
            return;
         }

         // An empty array also yields null, so the listener sees null both for no friends and for
         // a bad reply.
         if (dataJsonArray.length() == 0)
         {
            loader.listener.onFriendsLoaded(null);
            return;
         }
         else
         {
            List<InvitableFriend> friendsList = new ArrayList<InvitableFriend>();

            for (int i = 0; i < dataJsonArray.length(); i++)
            {
               try
               {
                  // Each entry needs id, name and picture.data with url and is_silhouette; an
                  // entry missing any of them is logged and skipped, e.g. three entries with one
                  // lacking a picture give a list of two.
                  JSONObject friendJsonObject = (JSONObject) dataJsonArray.get(i);
                  JSONObject pictureJSONObject = friendJsonObject.getJSONObject("picture").getJSONObject("data"); //$NON-NLS-1$ //$NON-NLS-2$
                  final InvitableFriend friend = new InvitableFriend(
                        friendJsonObject.getString("id"), //$NON-NLS-1$
                        friendJsonObject.getString("name"), //$NON-NLS-1$
                        pictureJSONObject.getString("url"), //$NON-NLS-1$
                        pictureJSONObject.getBoolean("is_silhouette")); //$NON-NLS-1$ 
                  friendsList.add(friend);
               }
               catch (JSONException ex)
               {
                  ex.printStackTrace();
               }
            }

            // If every entry fails to parse, an empty list is delivered rather than null.
            loader.listener.onFriendsLoaded(friendsList);
            return;
         }
      }
   }

}
