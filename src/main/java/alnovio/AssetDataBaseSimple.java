package alnovio;

/**
 * Asset data read under a prefix without a message kind of its own: the name, image and price of
 * AssetDataBase. List items such as AssetData extend it.
 */
public class AssetDataBaseSimple extends AssetDataBase {

	public AssetDataBaseSimple(ConfigReader reader, String prefix) throws ConfigException {
		super(reader, prefix, null);
	}
}
