/*
 * Loads the user's invitable friends after login. As a LoginListener it turns login failures into
 * FacebookError values for its InvitableFriendsListener, and on success asks for the user_friends
 * read permission. InvitableFriendsPermissionCallback calls fetchInvitableFriends once the
 * permission is granted or already held. InvitableFriendsResponseCallback then parses the Graph
 * API reply and delivers the list. The listener is called without null checks, so it must be set.
 */
package alnovio;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

import java.util.ArrayList;
import java.util.List;

class InvitableFriendsLoader implements LoginListener
{
   final FacebookManager facebookManager;
   final InvitableFriendsListener listener;

   InvitableFriendsLoader(FacebookManager facebookManager, InvitableFriendsListener listener)
   {
      this.facebookManager = facebookManager;
      this.listener = listener;
   }

   @Override
   public void onLoginError(FacebookSession session, ButtonAction button, String errorMessage)
   {
      // Only these two ButtonAction values are reported; any other value leaves the listener
      // without a callback.
      if (button == ButtonAction.ThirdPartyLoginFailed)
      {
         listener.onError(FacebookError.LoginFailed);
      }
      else if (button == ButtonAction.ThirdPartyLoginCanceled)
      {
         listener.onError(FacebookError.UserCanceled);
      }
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
      // false asks for a read permission, not a publish one.
      requestFriendsPermission(false);
   }

   private void requestFriendsPermission(boolean publishPermissions)
   {
      // request permissions
      String permission = "user_friends"; //$NON-NLS-1$
      List<String> permissions = new ArrayList<String>();
      permissions.add(permission);

      facebookManager.requestPermissions(publishPermissions, new InvitableFriendsPermissionCallback(this), permissions);
   }

   final void fetchInvitableFriends()
   {
      // Uses the access token that is current when the fetch runs, not one stored by the loader.
      GraphRequest request2 = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/invitable_friends", //$NON-NLS-1$
            null, // parameters
            HttpMethod.GET, // method
            new InvitableFriendsResponseCallback(this)); // callback

      // false is passed here, where the feed post passes true.
      FacebookManager.executeRequest2(request2, false);
   }
}
