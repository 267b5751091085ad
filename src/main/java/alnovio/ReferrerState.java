/*
 * Copies the widget and notification launch details from a StartupResult and hands each one out
 * once. Every take method returns the stored value and resets it to false, null or 0, so a second
 * call sees nothing.
 */
package alnovio;

class ReferrerState
{
   final StartupManager owner;

   private boolean fromWidget;
   private String widgetType;
   private int notificationSource;
   
   public ReferrerState(StartupManager owner, StartupResult startupResult)
   {
      this.owner = owner;

      fromWidget = false;
      widgetType = null;
      notificationSource = 0;

      // Overwrites the defaults set just above. Only a widget-sourced start counts as fromWidget.
      fromWidget = (startupResult.source == StartSource.SOURCE_WIDGET);
      widgetType = startupResult.widgetType; 
      notificationSource = startupResult.notificationSource;
   }

   public boolean takeFromWidget()
   {
      boolean widget = fromWidget;
      fromWidget = false;
      return widget;
   }
   
   public int takeNotificationSource()
   {
      int notificationSource2 = notificationSource;
      notificationSource = 0;
      return notificationSource2; 
   }
   
   public String takeWidgetType()
   {
      String type = widgetType;
      widgetType = null;
      return type; 
   }
}
