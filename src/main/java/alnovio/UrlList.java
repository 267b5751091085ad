package alnovio;

import java.util.ArrayList;

/**
 * A list of urls read as "<prefix>Urls.~Count" and "<prefix>Urls<i>"; subclasses may add more.
 */
public class UrlList extends GiftBoxData {

	public final ArrayList<String> urls = new ArrayList<>();

	public UrlList(ConfigReader reader, String prefix) throws ConfigException {
		super(reader, prefix);
		int count = reader.getInt(prefix + "Urls.~Count", false, 0);
		for (int i = 0; i < count; i++) {
			String url = reader.getString(prefix + "Urls" + i, false, null);
			if (url != null) {
				urls.add(url);
			}
		}
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("urls = ").append(urls).append("\n");
	}
}
