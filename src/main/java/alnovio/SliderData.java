/*
 * Reads slider settings from keys under the prefix plus "Slider."; each index and duration type
 * falls back to -1 and the enabled flag to false. isSliderEnabled looks the object up in the
 * application's shared data under the key SliderData.
 */
package alnovio;

import com.telletia.infra.application.BaseApplication;

public class SliderData extends BaseMessage
{
  public boolean enabled;
  public int initialRoomIndex;
  public int initialTurnDurationType;
  public int initialTourTurnDurationType;
  public int initialTourIndex;

  public SliderData(ConfigReader reader, String prefix)
    throws ConfigException
  {
    String sliderPrefix = prefix + "Slider.";
    this.enabled = reader.getBoolean(sliderPrefix + "IsEnabled", false, false);
    this.initialRoomIndex = reader.getInt(sliderPrefix + "InitialRoomIndex", false, -1);
    this.initialTurnDurationType = reader.getInt(sliderPrefix + "InitialTurnDurationType", false, -1);
    this.initialTourTurnDurationType = reader.getInt(sliderPrefix + "InitialTourTurnDurationType", false, -1);
    this.initialTourIndex = reader.getInt(sliderPrefix + "InitialTourIndex", false, -1);
  }

  protected MessageKind getType()
  {
    return null;
  }

  public static boolean isSliderEnabled()
  {
    SliderData sliderData = (SliderData)BaseApplication.getData("SliderData");
    // Returns false when no SliderData is stored; a stored object of another type makes the cast
    // above throw ClassCastException.
    return sliderData != null ? sliderData.enabled : false;
  }

  /**
   * initialTourIndex is read by the constructor but not printed here.
   */
  public void describe(StringBuffer buf)
  {
    super.describe(buf);
    buf.append("isEnabled = " + this.enabled);
    buf.append("\n");
    buf.append("initialRoomIndex = " + this.initialRoomIndex);
    buf.append("\n");
    buf.append("initialTurnDurationType = " + this.initialTurnDurationType);
    buf.append("\n");
    buf.append("initialTourTurnDurationType = " + this.initialTourTurnDurationType);
    buf.append("\n");
    buf.append("----\n");
  }
}
