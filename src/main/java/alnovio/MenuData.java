package alnovio;

import java.util.ArrayList;

/**
 * A rank-status asset read as a menu (AssetGroup reads its assets through
 * ExtraDataFactory.readMenu): the status fields of RankStatusAsset plus the optional entries under
 * "<prefix>.Items.~Count" and "<prefix>.Items<i>.". As in RankStatusAsset, the prefix carries no
 * separator of its own.
 */
public class MenuData extends RankStatusAsset {

	public final ArrayList<MenuItemData> items = new ArrayList<>();

	public MenuData(ConfigReader reader, String prefix) throws ConfigException {
		super(reader, prefix);
		int count = reader.getInt(prefix + ".Items.~Count", false, 0);
		for (int i = 0; i < count; i++) {
			items.add(new MenuItemData(reader, prefix + ".Items" + i + "."));
		}
	}

	@Override
	public void describe(StringBuffer buffer) {
		super.describe(buffer);
		buffer.append("items = ").append(items.size()).append("\n");
	}
}
