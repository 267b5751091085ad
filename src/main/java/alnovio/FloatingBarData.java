/*
 * Builds the floating bar's settings from one config section: a title that falls back to the game
 * state's FLOATING_BAR_TEXT, an action that falls back to a built FBConnect overlay action when
 * the section gives none, and an active flag. The flag's fallback depends on the action's type, so
 * the action must be resolved before isActive is read; a configured FloatingBarIsActive value is
 * passed the computed default as its fallback.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

public class FloatingBarData extends BaseMessage
{
  public static String DATA_KEY = "floatingBarData";
  public String title;
  public boolean isActive;
  public ProtocolAction floatingBar;

  public FloatingBarData(ConfigReader reader, String prefix)
    throws ConfigException
  {
    // Delivered to the screens as FLOATING_BAR (the sale top bar reads it).
    super(DataType.FLOATING_BAR);
    BalanceManager gameStateObject = TelletiaPokerApplication.getInstance().getGameState();
    this.title = reader.getString(prefix + "FloatingBarTitle", false, gameStateObject.getText("FLOATING_BAR_TEXT"));

    ActionFactory actionFactory = (ActionFactory)ProtocolRegistry.getInstance().getFactory();
    this.floatingBar = actionFactory.readActionOptional(reader, prefix + "FloatingBar", false);
    if (this.floatingBar == null) {
      this.floatingBar = actionFactory.createActionFromEnum(OverlayType.FBConnect, 100);
      this.floatingBar.setParam("FBConnectPopupNeeded", Boolean.toString(false));
    }

    // Active by default unless already connected through the bar's own service
    boolean activeDefault = true;
    // The cast requires getType() to return an OverlayType, or a ClassCastException is thrown
    // here. GPConnect passes 3 to DeviceUtils.isLinked; every other type passes 1, and the result
    // is negated.
    switch ((OverlayType)this.floatingBar.getType())
    {
    case GPConnect:
      activeDefault = !DeviceUtils.isLinked(3);
      break;
    default:
      activeDefault = !DeviceUtils.isLinked(1);
    }

    this.isActive = reader.getBoolean(prefix + "FloatingBarIsActive", false, activeDefault);
  }

  @Override
  public void describe(StringBuffer buf)
  {
    super.describe(buf);
    buf.append("title = " + this.title);
    buf.append("\n");
    buf.append("isActive = " + this.isActive);
    buf.append("\n");
    buf.append("----\n");
  }

  @Override
  protected MessageKind getType()
  {
    return DataType.FLOATING_BAR;
  }
}
