/*
 * Outcome of a permission request, separating a newly granted permission from one already held.
 */
package alnovio;

public interface PermissionResultListener
{
   void onGranted();
   void onAlreadyGranted();
   void onDenied();
}
