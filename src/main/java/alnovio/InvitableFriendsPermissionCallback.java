/*
 * Carries the permission outcome back to its loader: granted and already-granted both start the
 * fetch, and denial reports PermissionDenied to the loader's listener.
 */
package alnovio;

class InvitableFriendsPermissionCallback implements PermissionResultListener
{
   final InvitableFriendsLoader loader;


   InvitableFriendsPermissionCallback(InvitableFriendsLoader loader)
   {
      this.loader = loader;
   }

   @Override
   public void onGranted()
   {
      loader.fetchInvitableFriends();
   }

   @Override
   public void onAlreadyGranted()
   {
      loader.fetchInvitableFriends();
   }

   @Override
   public void onDenied()
   {
      loader.listener.onError(FacebookError.PermissionDenied);
   }
}
