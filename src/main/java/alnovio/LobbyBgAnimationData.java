/*
 * Reads an optional lobby background animation: a comma-separated image list, whose part count
 * becomes totalFrames, plus gap, repeat and on-top settings. When the image key reads as null,
 * nothing else is read and every field keeps its Java default (null array, zeros, false).
 * splitString is a static helper that works on its own.
 */
package alnovio;

import java.util.ArrayList;
import java.util.Arrays;

public class LobbyBgAnimationData extends BaseMessage
{
  private static final String TAG = LobbyBgAnimationData.class.getSimpleName();

  public String[] animationImages;
  public int totalFrames;
  public long animationGap;
  public long framesGap;
  public int animationRepeat;
  public boolean isOnTop;

  public LobbyBgAnimationData(ConfigReader reader, String prefix)
    throws ConfigException
  {
    String urlString = reader.getString(prefix + "LobbyBgAnimation.AnimationImages", false);
    if (urlString != null)
    {
      // Example: "a.png,b.png" gives two frames; "a.png," gives one, because a trailing separator
      // drops the empty parts.
      this.animationImages = splitString(urlString, ',');
      this.totalFrames = this.animationImages.length;
      this.animationGap = reader.getLong(prefix + "LobbyBgAnimation.AnimationGap", false);
      this.framesGap = reader.getLong(prefix + "LobbyBgAnimation.FramesGap", false);
      this.animationRepeat = reader.getInt(prefix + "LobbyBgAnimation.AnimationRepeat", false);
      this.isOnTop = reader.getBoolean(prefix + "LobbyBgAnimation.IsOnTop", false);
    }
    else
    {
      Logger.log(TAG, "LobbyBGAnimationData not exist all values set to null");
    }
  }

  // Splits on the separator; trailing empty parts are dropped when the string ends with it
  public static String[] splitString(String str, char separator)
  {
    int current = 0;
    int length = str.length();
    ArrayList v = new ArrayList();

    for (int i = 0; i < length; i++) {
      if (str.charAt(i) == separator)
      {
        if (current == i) {
          v.add("");
        }
        else {
          v.add(str.substring(current, i));
        }

        current = i + 1;
      }
    }
    // With no separator found, current stays 0 and the whole string, even an empty one, becomes
    // the single element. Otherwise leading and inner empty parts are kept, so ",a" gives ["",
    // "a"], while "a,," ends on the separator and its trailing empty parts are removed, giving
    // ["a"]; "," alone gives an empty array.
    if (current == 0)
    {
      v.add(str);
    }
    else
    {
      if (current != length)
        v.add(str.substring(current, length));
      else {
        for (int i = v.size() - 1; (i >= 0) && 
          (((String)v.get(i)).length() == 0); --i)
        {
          v.remove(i);
        }
      }
    }
    String[] result = new String[v.size()];

    return (String[])(String[])v.toArray(result);
  }

  protected MessageKind getType()
  {
    return null;
  }

  public void describe(StringBuffer buf)
  {
    buf.append("urlStringArray = " + Arrays.toString(this.animationImages));
    buf.append("\n");
    buf.append("totalFrames = " + this.totalFrames);
    buf.append("\n");
    buf.append("animationGap = " + this.animationGap);
    buf.append("\n");
    buf.append("framesGap = " + this.framesGap);
    buf.append("\n");
    buf.append("animationRepeat = " + this.animationRepeat);
    buf.append("\n");
    buf.append("isOnTop = " + this.isOnTop);
    buf.append("\n");
  }
}
