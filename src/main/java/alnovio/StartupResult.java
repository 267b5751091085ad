/*
 * Mutable record that StartupAnalyzer.analyze fills. Its defaults are an unknown source, no
 * notification, not first run and not an install referrer.
 */
package alnovio;

public class StartupResult
{
   public StartSource source;
   public int notificationSource;
   private AppTracker tracker;
   public String ddl;
   public String referrer;
   public String widgetType;
   public boolean firstRun;
   public boolean installReferrer;
   
   public StartupResult()
   {
      source = StartSource.SOURCE_UNKNOWN;
      notificationSource = 0;
      firstRun = false;
      installReferrer = false;
   }
   
   /**
    * Builds the tracker from ddl as it is at call time, so call this after ddl is set. Until then
    * getTracker returns null.
    */
   public void createTracker()
   {
      tracker = new AppTracker(ddl);
   }
   
   public AppTracker getTracker()
   {
      return tracker;
   }
}
