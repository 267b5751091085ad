/*
 * Receives the SDK login result and hands it to the manager. Success resumes a pending publish and
 * then finalizes login. Cancel clears the pending social login and reports an error to the
 * manager. An error logs out before it reports to the manager and to the optional LoginCallback.
 */
package alnovio;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult>
{
   final FacebookManager facebookManager;
   final LoginCallback loginCallback;

   FacebookLoginCallback(FacebookManager facebookManager, LoginCallback loginCallback)
   {
      this.facebookManager = facebookManager;
      this.loginCallback = loginCallback;
   }

   @Override
   public void onSuccess(LoginResult loginResult)
   {
      onLoginResult(loginResult);
   }

   public void onLoginResult(LoginResult result)
   {     
      // The pending publish resumes before login is finalized; the LoginResult itself is not read.
      facebookManager.continuePublish();

      facebookManager.finalizeLogin2(loginCallback);
      Logger.debug(FacebookManager.logTag, "Facebook login - onSuccess");
   }

   @Override
   public void onCancel()
   {
      // A cancel notifies the pending session and the manager only. loginCallback receives nothing
      // here.
      Logger.debug(FacebookManager.logTag, "onCancel");
      SocialLoginManager.getInstance().cancelPending();
      facebookManager.notifyLoginError(new FacebookException("Facebook login - user canceled login process"));
   }

   @Override
   public void onError(FacebookException exception)
   {
      Logger.debug(FacebookManager.logTag, "Facebook login onError :" + exception);

      // Logout runs before any notification, and loginCallback is optional and skipped when null.
      facebookManager.logout2();

      facebookManager.notifyLoginError(exception);

      if (loginCallback != null)
      {
         loginCallback.onError(exception);
      }
   }
}
