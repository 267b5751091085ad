/*
 * Pairs a popup text with its SKU key; setValue merges a price into the stored text through
 * AppUtil.joinFirstSegment.
 */
package alnovio;

public class SkuText
{
	final Popup owner;
	private String key;
	private String value;

	public SkuText(Popup popup, String key, String value) {
		this.owner = popup;
		this.key = key;
		this.value = value;
	}
	
	public void setValue(String value2) 
	{
		this.value = AppUtil.joinFirstSegment(value, value2); 
	}

	public String getKey()
	{
		return key;
	}
	
	public String getValue()
	{
		return value;
	}
}
