package alnovio;

/**
 * An open graph post: the url to publish (the key named by the root "PostProtocolKey",
 * "RequestUrl" by default, read under the prefix or under its "ActionParamExtraData."), with an
 * optional message and title.
 */
public class OpenGraphData {

	public String url;
	public String message;
	public String title;

	public OpenGraphData(ConfigReader reader, String prefix) throws ConfigException {
		String key = reader.get("PostProtocolKey", false, "RequestUrl");
		String value = reader.getString(prefix + key, false, null);
		if (value == null) {
			value = reader.getString(prefix + "ActionParamExtraData." + key, false, null);
		}
		this.url = value;
		this.message = ExtraDataReader.readExtraString(reader, prefix, "Message", false, null);
		this.title = ExtraDataReader.readExtraString(reader, prefix, "Title", false, null);
	}

	/** The url with the message added as the "message" query parameter when there is one. */
	public String getPublishUrl() {
		if (url == null || message == null) {
			return url;
		}
		return HttpUtils.appendQueryParam(url, "message", message);
	}

	@Override
	public String toString() {
		return "OpenGraphData[url=" + url + ", title=" + title + "]";
	}
}
