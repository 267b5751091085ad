/*
 * Logs each raw permission outcome and forwards it. Grant passes straight through, while cancel
 * and failure both become onDenied. The listener is called without null checks, so it must be set.
 */
package alnovio;

class PermissionRequestCallbackAlt implements PermissionRequestListener
{
   final FacebookManager facebookManager;
   final PermissionResultListener listener;

   PermissionRequestCallbackAlt(FacebookManager facebookManager, PermissionResultListener listener)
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
