/*
 * Text styling read from a ConfigReader under a prefix, or built in code from color, URL and the
 * bold and italic flags; Style reads three of these. Every config key is optional. Gradient colors
 * and positions arrive as strings and are parsed into arrays by AppUtil, and both constructors set
 * the font source to URL.
 */
package alnovio;

public class FontStyle extends BaseMessage {
   public String fontColor;
   public String fontUrl;
   public boolean isBold;
   public boolean isItalic;
   public boolean enableGradient;
   public int[] gradientColors;
   public float[] gradientPositions;
   public String bitmapMaskUrl;
   public FontSource fontSource;

   public FontStyle(ConfigReader s, String prefix) throws ConfigException {
      this.fontColor = s.getString(prefix + "FontColor", false);
      this.fontUrl = s.getString(prefix + "FontUrl", false);
      this.isBold = s.get(prefix + "IsBold", false);
      this.isItalic = s.get(prefix + "IsItalic", false);
      // Gradient is on unless the config turns it off, while the four-argument constructor leaves
      // it false as Java's default.
      this.enableGradient = s.get(prefix + "EnableGradient", false, true);
      String colorString = s.getString(prefix + "GradientColors", false);
      String positionString = s.getString(prefix + "GradientPositions", false);
      // Colors and positions are parsed separately with null fallbacks, so either array may be
      // null and their lengths aren't matched here.
      this.gradientColors = AppUtil.parseColorList(colorString, null);
      this.gradientPositions = AppUtil.parseFloatList(positionString, null);
      this.bitmapMaskUrl = s.getString(prefix + "BitmapMaskUrl", false);
      this.fontSource = FontSource.URL;
   }

   /**
    * Builds a style in code; gradient arrays and the bitmap mask URL stay null.
    */
   public FontStyle(String color, String url, boolean isBold, boolean isItalic) {
      this.fontColor = color;
      this.fontUrl = url;
      this.isBold = isBold;
      this.isItalic = isItalic;
      this.fontSource = FontSource.URL;
   }

   @Override
   public void appendTo(StringBuffer sb) {
      super.appendTo(sb);
      sb.append("fontColor = " + this.fontColor);
      sb.append("\n");
      sb.append("fontUrl = " + this.fontUrl);
      sb.append("\n");
      sb.append("isBold = " + this.isBold);
      sb.append("\n");
      sb.append("isItalic = " + this.isItalic);
      sb.append("\n");
      // The arrays go through appendArray, which formats them instead of printing array
      // references.
      appendArray(sb, "gradientColors", this.gradientColors);
      sb.append("\n");
      appendArray(sb, "gradientPositions", this.gradientPositions);
      sb.append("\n");
      sb.append("font source = " + this.fontSource);
      sb.append("----\n");
   }

   @Override
   protected MessageKind getType() {
      return null;
   }
}
