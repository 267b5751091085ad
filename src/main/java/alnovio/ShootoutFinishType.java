/*
 * Holds the one finish kind that ShootoutFinishEvent reports.
 */
package alnovio;

public enum ShootoutFinishType
{
    FINISH
}
