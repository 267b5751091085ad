package alnovio;

/**
 * The images of virtual goods (gifts) shown on the seats, from the gifts atlas. A good is named by
 * its category id and the file name of its goods URL.
 */
public final class GiftImages {

	public static final String ATLAS = "Gifts/gifts.atlas";

	private GiftImages() {
	}

	/** The image of the good; with no good (no goods URL) a placeholder that the seat keeps hidden. */
	public static SkinImage lookup(int categoryId, String goodsUrl) {
		if (goodsUrl == null || goodsUrl.length() == 0) {
			return new SkinImage(AssetManager.getInstance().getSkin(ATLAS), categoryId + "_none");
		}
		String name = goodsUrl.substring(goodsUrl.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		if (dot > 0) {
			name = name.substring(0, dot);
		}
		return new SkinImage(AssetManager.getInstance().getSkin(ATLAS), categoryId + "_" + name);
	}
}
