/*
 * Reads one asset entry's name, image URL, price and currency from a ConfigReader, under keys made
 * of a caller-given prefix, with null or 0 passed as the defaults; appendTo and toString print
 * those values.
 */
package alnovio;

/**
 * Base of an asset entry: the asset's name, image and price, read under a prefix.
 */
public class AssetDataBase extends BaseMessage {

	public String name;
	public String imageUrl;
	public long price;
	public int currency;

	/**
	 * Each key is the prefix plus a fixed suffix: prefix "Bonus" reads "BonusName",
	 * "BonusImageUrl", "BonusPrice" and "BonusCurrency".
	 */
	public AssetDataBase(ConfigReader reader, String prefix, MessageKind kind) throws ConfigException {
		super(kind);
		this.name = reader.getString(prefix + "Name", false, null);
		this.imageUrl = reader.getString(prefix + "ImageUrl", false, null);
		this.price = reader.getLong(prefix + "Price", false, 0L);
		this.currency = reader.getInt(prefix + "Currency", false, 0);
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("name = ").append(name).append("\n");
		buffer.append("imageUrl = ").append(imageUrl).append("\n");
		buffer.append("price = ").append(price).append("\n");
		buffer.append("currency = ").append(currency).append("\n");
	}

	@Override
	public String toString() {
		// Unlike appendTo, this leaves out currency.
		return getClass().getSimpleName() + "[name=" + name + ", imageUrl=" + imageUrl + ", price=" + price + "]";
	}
}
