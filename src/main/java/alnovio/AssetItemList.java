/*
 * Builds a list of menu items from config, creating each through the registered protocol factory.
 */
package alnovio;

public class AssetItemList extends TourTableMessage {
	public AssetItemList(ConfigReader reader, String prefix)
			throws ConfigException {

		super(reader, "Elements."); 
		// The array has one slot per inherited count, and entries are read under "Elements0.",
		// "Elements1." and so on.
		elements = new MenuItemData[count];

		// A registry factory of any other type fails here with ClassCastException.
		ExtraDataFactory creator = (ExtraDataFactory) ProtocolRegistry
				.getInstance().getFactory();
		for (int i = 0; i < elements.length; i++) {
			elements[i] = creator.readMenuItem(reader,
					"Elements" + i + ".");
		}
	}

	/** {@inheritDoc} */
	@Override
	protected MessageKind getListType() {
		return ErrorType.LIST_ASSET_ITEMS;
	}
	
	

}
