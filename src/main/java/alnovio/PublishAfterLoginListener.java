/*
 * Waits for login and then publishes a post. Login failure, user switch and cancel each become a
 * FacebookError for the PublishCallback. Success publishes the stored post through the manager's
 * permissionFlow publisher. The callback is used without null checks, so it must be set.
 */
package alnovio;

class PublishAfterLoginListener implements LoginListener
{
   final FacebookManager facebookManager;
   final PublishCallback listener;
   final FacebookFeedPostData postData;

   PublishAfterLoginListener(FacebookManager facebookManager, PublishCallback listener, FacebookFeedPostData postData)
   {
      this.facebookManager = facebookManager;
      this.listener = listener;
      this.postData = postData;
   }

   @Override
   public void onLoginError(FacebookSession session, ButtonAction button, String errorMessage)
   {
      listener.onError(FacebookError.LoginFailed);
   }

   @Override
   public void onUserSwitched(FacebookSession session, SessionState currentState)
   {
      listener.onError(FacebookError.UserSwitched);
   }

   @Override
   public void onLoginCanceled(FacebookSession session)
   {
      listener.onError(FacebookError.UserCanceled);
   }

   @Override
   public void onLoginSucceeded(FacebookSession session, SessionState currentState)
   {
      publish(postData, listener);
   }

   private void publish(FacebookFeedPostData postData, PublishCallback listener)
   {
      // publishAsFriends false opens the share dialog; true posts in the background after a
      // write-permission request.
      if (postData.publishAsFriends == false)
      {
         facebookManager.permissionFlow.publishForeground2(postData, listener);
      }
      else
      {
         facebookManager.permissionFlow.publishBackground2(postData, listener);
      }
   }
}
