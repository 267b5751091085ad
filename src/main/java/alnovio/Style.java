/*
 * Visual style for a dialog: three FontStyle sections for title, subtitle and body, each read from
 * its own sub-prefix of the caller's prefix, plus optional background image URL and background
 * color.
 */
package alnovio;

public class Style extends BaseMessage {
   public FontStyle titleFontStyle;
   public FontStyle subTitleFontStyle;
   public FontStyle bodyFontStyle;
   public String backgroundUrl;
   public String backgroundColor;

   public Style(ConfigReader s, String prefix) throws ConfigException {
      this.titleFontStyle = new FontStyle(s, prefix + "TitleFontStyle.");
      this.subTitleFontStyle = new FontStyle(s, prefix + "SubTitleFontStyle.");
      this.bodyFontStyle = new FontStyle(s, prefix + "BodyFontStyle.");
      // The key is spelled BackgroundURL, with URL in capitals.
      this.backgroundUrl = s.getString(prefix + "BackgroundURL", false);
      this.backgroundColor = s.getString(prefix + "BackgroundColor", false);
   }

   @Override
   public void appendTo(StringBuffer sb) {
      super.appendTo(sb);
      // Nested font styles are printed through string concatenation, not through their own
      // appendTo as BuddyRequest does for its records.
      sb.append("titleFontStyle = " + this.titleFontStyle);
      sb.append("\n");
      sb.append("subTitleFontStyle = " + this.subTitleFontStyle);
      sb.append("\n");
      sb.append("bodyFontStyle = " + this.bodyFontStyle);
      sb.append("\n");
      sb.append("backgroundURL = " + this.backgroundUrl);
      sb.append("\n");
      sb.append("backgroundColor = " + this.backgroundColor);
      sb.append("\n");
      sb.append("----\n");
   }

   @Override
   protected MessageKind getType() {
      return ExtraDataType.STYLE;
   }
}
