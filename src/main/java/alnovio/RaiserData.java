/*
 * Reads the raiser settings; scale multipliers and raise buttons are loaded only when
 * IsRaiserActive is true, otherwise both arrays stay null.
 */
package alnovio;

public class RaiserData extends BaseMessage
{
  public boolean isActive;
  public double[] scaleMultipliers;
  public RaiseButton[] raiseButtons;

  public RaiserData(ConfigReader reader, String prefix)
    throws ConfigException
  {
    this.isActive = reader.getBoolean(prefix + "IsRaiserActive", false, false);
    if (this.isActive) {
      parseScaleMultipliers(reader.getString(prefix + "RaiserScaleMultipliers", false));
      loadRaiseButtons(reader, prefix);
    }
  }

  private void loadRaiseButtons(ConfigReader reader, String prefix)
    throws ConfigException
  {
    String sectionName = prefix + "RaiseButtons";
    int count = reader.getInt(sectionName + ".~Count", false, 0);
    // A count of 0, the fallback, or below leaves raiseButtons null instead of an empty array;
    // each button reads from RaiseButtons0., RaiseButtons1. and so on under the prefix.
    if (count > 0) {
      this.raiseButtons = new RaiseButton[count];
      for (int i = 0; i < this.raiseButtons.length; i++)
        this.raiseButtons[i] = new RaiseButton(reader, sectionName + i + ".");
    }
  }

  private void parseScaleMultipliers(String multipliersStr)
  {
    if (multipliersStr != null) {
      // String.split drops trailing empty parts, so "1,1.5," gives two values; an empty inner part
      // or non-numeric text makes Double.parseDouble throw NumberFormatException.
      String[] values = multipliersStr.split(",");
      this.scaleMultipliers = new double[values.length];
      for (int i = 0; i < values.length; i++)
        this.scaleMultipliers[i] = Double.parseDouble(values[i]);
    }
  }

  protected MessageKind getType()
  {
    return DataType.RAISER;
  }
}
