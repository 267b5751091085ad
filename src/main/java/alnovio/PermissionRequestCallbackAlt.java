package alnovio;

/**
 * Same mapping as PermissionRequestCallback: cancel and failure both report onDenied, and grant
 * reports onGranted.
 */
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
