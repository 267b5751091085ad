/*
 * Reacts to the write-permission outcome for a background post. Granted or already granted posts
 * postData to the user's feed with a Graph API POST, and denial reports PermissionDenied if a
 * listener is set. PublishRequestCallback then reports the result to the same listener.
 */
package alnovio;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

class PublishPermissionHandler implements PermissionResultListener
{
   final FacebookPublisher publisher;
   final PublishCallback listener;
   final FacebookFeedPostData postData;

   PublishPermissionHandler(FacebookPublisher publisher, PublishCallback listener, FacebookFeedPostData postData)
   {
      this.publisher = publisher;
      this.listener = listener;
      this.postData = postData;
   }

   @Override
   public void onGranted()
   {
      Logger.debug(publisher.tag, ">>>>> User granted permissions to publish...");
      publishPost();
   }

   @Override
   public void onAlreadyGranted()
   {
      Logger.debug(publisher.tag, ">>>>> User already has permissions to publish...");
      publishPost();
   }

   @Override
   public void onDenied()
   {
      if (listener != null)
      {
         listener.onError(FacebookError.PermissionDenied);
      }
   }

   private void publishPost()
   {
      PublishRequestCallback callback = new PublishRequestCallback(this);

      // The access token is read when the post is made, not when the handler was built.
      GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "me/feed", postData.toBundle(), HttpMethod.POST, callback);

      Logger.debug(publisher.tag, ">>>>> Publishing...");

      Bundle params = request.getParameters();
      Bundle postParams = postData.toBundle();

      // The request already carries these fields from its constructor, so putAll writes the same
      // keys again with the same values.
      params.putAll(postParams);

      // true is passed here, where the friends fetch passes false.
      FacebookManager.executeRequest2(request, true);
   }
}
