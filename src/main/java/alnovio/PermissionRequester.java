/*
 * Runnable that starts an SDK login asking for read or publish permissions on the manager's
 * activity and passes the outcome through a PermissionRequestListener. The permissions are fixed
 * at construction, so run may be posted and executed later. run itself handles only exceptions
 * thrown by the LoginManager call; the login result is not seen here.
 */
package alnovio;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

class PermissionRequester implements Runnable
{
   final FacebookManager facebookManager;

   private final String tag;

   private final List<String> permissions;
   final PermissionRequestListener listener;
   private final boolean publish;

   public PermissionRequester(FacebookManager facebookManager, boolean publish, String[] permissions, PermissionRequestListener listener)
   {
      this.facebookManager = facebookManager;
      tag = FacebookManager.class.getSimpleName() + "_" + PermissionRequester.class.getSimpleName();
      // Arrays.asList wraps the given array, so the list is fixed-size and reflects later writes
      // to that array.
      this.permissions = Arrays.asList(permissions);
      this.listener = listener;
      this.publish = publish;
   }

   public PermissionRequester(FacebookManager facebookManager, boolean publish, Collection<String> permissions, PermissionRequestListener listener)
   {
      // Copies the collection into an array first; e.g. a set of two permissions becomes a
      // two-element list in its iteration order.
      this(facebookManager, publish, permissions.toArray(new String[permissions.size()]), listener);
   }

   @Override
   public void run()
   {
      Logger.debug(tag, ">>>>> Requesting permissions....");

      // Without an activity nothing is requested and the listener is never called.
      if (facebookManager.activity != null)
      {
         try
         {
            if (publish)
            {
               LoginManager.getInstance().logInWithPublishPermissions(facebookManager.activity.getActivity(), permissions);
            }
            else
            {
               LoginManager.getInstance().logInWithReadPermissions(facebookManager.activity.getActivity(), permissions);
            }
         }
         catch (FacebookException e)
         {
            Logger.error(FacebookManager.logTag, e);
            // A cancel exception, or any other exception while the requested permissions are still
            // not held, counts as a cancel.
            if (e instanceof FacebookOperationCanceledException || !FacebookManager.hasPermissions(this.permissions))
            {
               Logger.debug(tag, ">>>>> Permissions request canceled");

               if (listener != null)
               {
                  listener.onCanceled2();
               }
            }
            else if (e != null)
            {
               // If the manager runs the retry action, this requester's listener gets onFailed2.
               facebookManager.handleServiceException(e, new PermissionRetryAction(this));
            }
            else
            {
               listener.onFailed2();
            }
         }
         catch (UnsupportedOperationException e)
         {
            // An unsupported operation counts as a failure, not a cancel.
            Logger.error(FacebookManager.logTag, e);
            listener.onFailed2();
         }
      }
   }
}
