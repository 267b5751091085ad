/*
 * Goods category read through BaseGoods, whose id is taken from defaultCategoryId rather than the
 * config and whose key is built once at construction from that id.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

public class GoodsCategory extends BaseGoods {
   public int goodsCategoryId;
   private String categoryKey;

   public GoodsCategory(ConfigReader s, String prefix) throws ConfigException {
      super(s, prefix);
      this.goodsCategoryId = defaultCategoryId;
      this.categoryKey = buildCategoryKey(this.goodsCategoryId);
   }

   public static String buildCategoryKey(int categoryId) {
      // Appends the id to the settings' baseGoodsDownloadUrl with no separator, so a base ending
      // in "/" and id 7 give that base followed by "7".
      return TelletiaPokerApplication.getInstance().getGameState().getSettings().baseGoodsDownloadUrl + String.valueOf(categoryId);
   }

   public String getCategoryKey() {
      return this.categoryKey;
   }

   @Override
   public void appendTo(StringBuffer sb) {
      super.appendTo(sb);
      sb.append("goodsCategoryId = " + this.goodsCategoryId);
      sb.append("\n");
      sb.append("----\n");
   }
}
