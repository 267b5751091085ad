/*
 * Turns a raw permission-request outcome into a PermissionResultListener call and logs each step.
 * Cancel and failure both become onDenied, and onAlreadyGranted is never called here. The listener
 * is called unchecked.
 */
package alnovio;

class PermissionRequestCallback implements PermissionRequestListener
{
   final FacebookManager facebookManager;
   final PermissionResultListener listener;

   PermissionRequestCallback(FacebookManager facebookManager, PermissionResultListener listener)
   {
      this.facebookManager = facebookManager;
      this.listener = listener;
   }

   @Override
   public void onGranted()
   {
      Logger.debug(FacebookManager.logTag,">>>>>> onPermissionsGranted()");
      listener.onGranted();
   }

   @Override
   public void onCanceled2()
   {
      Logger.debug(FacebookManager.logTag, ">>>>>> onCanceled()");
      listener.onDenied();
   }

   @Override
   public void onFailed2()
   {
      Logger.debug(FacebookManager.logTag,  ">>>>>> onFailed()");
      listener.onDenied();
   }
}
