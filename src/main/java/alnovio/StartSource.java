/*
 * Launch origins that StartupAnalyzer can assign; SOURCE_UNKNOWN is the StartupResult default.
 */
package alnovio;

public enum StartSource
{
   SOURCE_UNKNOWN,
   SOURCE_GCM,
   SOURCE_WIDGET,
   SOURCE_FACEBOOK,
   SOURCE_LINK
}
