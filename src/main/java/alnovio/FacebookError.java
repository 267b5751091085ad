/*
 * Outcome codes that the login, permission, friends and publish flows report to their listeners.
 */
package alnovio;

public enum FacebookError
{
   ActionFailed,
   LoginFailed,
   UserCanceled,
   PermissionDenied,
   UserSwitched;
}
