/*
 * Raw outcome of a permission request: granted, canceled or failed.
 */
package alnovio;

interface PermissionRequestListener
{
	void onGranted();
	void onCanceled2();
	void onFailed2();
}
