/*
 * Holds a URL and version pair for the game background and another for the game banner, read from
 * keys under the given prefix, and prints all four in describe after the base output.
 */
package alnovio;

public class GameBannerData extends BaseMessage
{
  public String bgUrl;
  public int bgVersion;
  public String bannerUrl;
  public int bannerVersion;

  public GameBannerData(ConfigReader reader, String prefix)
    throws ConfigException
  {
    this.bgUrl = reader.getString(prefix + "GameBGUrl", false);
    this.bgVersion = reader.getInt(prefix + "GameBGVersion", false);
    this.bannerUrl = reader.getString(prefix + "GameBannerUrl", false);
    this.bannerVersion = reader.getInt(prefix + "GameBannerVersion", false);
  }

  /**
   * Returns null rather than a message kind, so this object carries no type of its own.
   */
  protected MessageKind getType()
  {
    return null;
  }

  public void describe(StringBuffer buf)
  {
    super.describe(buf);
    buf.append("gameBGUrl = " + this.bgUrl);
    buf.append("\n");
    buf.append("gameBGVersion = " + this.bgVersion);
    buf.append("\n");
    buf.append("gameBannerUrl = " + this.bannerUrl);
    buf.append("\n");
    buf.append("gameBannerVersion = " + this.bannerVersion);
    buf.append("\n");
    buf.append("----\n");
  }
}
