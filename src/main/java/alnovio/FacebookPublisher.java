/*
 * Publishes a feed post for the manager by one of two routes. The background route asks for write
 * permission and lets PublishPermissionHandler post to the Graph API. The foreground route shows a
 * share dialog whose outcome reaches ShareDialogCallback. Both routes report to the given
 * PublishCallback through those helpers.
 */
package alnovio;

import com.facebook.share.internal.ShareFeedContent;
import com.facebook.share.widget.ShareDialog;

class FacebookPublisher
{
   final FacebookManager facebookManager;

   final String tag;

   FacebookPublisher(FacebookManager facebookManager)
   {
      this.facebookManager = facebookManager;
      // Gives "FacebookManager_FacebookPublisher", which PublishPermissionHandler and
      // PublishRequestCallback also log under.
      tag = FacebookManager.class.getSimpleName() + "_" + FacebookPublisher.class.getSimpleName();
   }

   final void publishBackground2(FacebookFeedPostData postData, PublishCallback listener)
   {
      Logger.debug(tag, "publishBackground()", "params=", postData);
      facebookManager.requestWritePermission2(new PublishPermissionHandler(this, listener, postData));
   }

   final void publishForeground2(FacebookFeedPostData postData, PublishCallback listener)
   {
      Logger.debug(tag, "publishForeground()", "postData=", postData);

      ShareDialog shareDialog = new ShareDialog(facebookManager.activity.getActivity());

      // Callback registration
      shareDialog.registerCallback(facebookManager.callbackManager, new ShareDialogCallback(this, listener));

      if (ShareDialog.canShow(ShareFeedContent.class))
      {
         // Only description, link, name and picture go into the dialog content; message, caption
         // and source are not used on this route.
         ShareFeedContent radioContent = new ShareFeedContent.Builder()
         .setLinkDescription(postData.description)
         .setLink(postData.link)
         .setLinkName(postData.name)
         .setPicture(postData.picture)
         .build();

         shareDialog.show(radioContent);
      }
      else
      {
         // In this branch no dialog is shown and the listener is never called.
         Logger.debug(tag, "publishForeground() failed - not supported by the Web version and Native", "postData=", postData);
      }
   }
}
