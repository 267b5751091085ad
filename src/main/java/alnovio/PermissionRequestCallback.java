package alnovio;

/**
 * Adapts PermissionRequester outcomes. Both cancel and failure become onDenied, and
 * onAlreadyGranted is never called.
 */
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
      Logger.b(FacebookManager.logTag,">>>>>> onPermissionsGranted()");
      listener.onGranted();
   }

   @Override
   public void onCanceled2()
   {
      Logger.b(FacebookManager.logTag, ">>>>>> onCanceled()");
      listener.onDenied();
   }

   @Override
   public void onFailed2()
   {
      Logger.b(FacebookManager.logTag,  ">>>>>> onFailed()");
      listener.onDenied();
   }
}
