/*
 * Lists the single kind of activity event, a restart notification.
 */
package alnovio;

public enum ActivityEventType
{
    ACTIVITY_ON_RESTART
}
