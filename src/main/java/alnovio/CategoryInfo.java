/*
 * Adds a category id, read under root with a default of -1, to the inherited extra data, and
 * reports whether it marks the special category; only id 7 counts, so the -1 default never does.
 */
package alnovio;

public class CategoryInfo extends ExtraData {

	public int categoryId;

	public CategoryInfo(ConfigReader reader, String root) throws ConfigException {
		super(reader, root);
		this.categoryId = reader.getInt(root + "CategoryId", false, -1);
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("categoryId = " + categoryId);
		buffer.append("\n");
		buffer.append("----\n");
	}

	public boolean isSpecialCategory() {
		return this.categoryId == 7;
	}

}
