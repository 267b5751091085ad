/*
 * Builds a campaign event from a string resource and resolves its text at construction. When the
 * client name matches the configured store name, it switches to an "_amazon" variant of the
 * resource.
 */
package alnovio;

import com.telletia.infra.application.BaseApplication;

public class CampaignEventData extends BaseMessage {

	private final String storeName;
	private String resourceName;
	private String text;
	private boolean required;

	/**
	 * Create campaign event data from a string resource id.
	 * @param textResourceId
	 */
	public CampaignEventData(int textResourceId) {
		// Events made this way are always marked required.
		this(textResourceId, true);
	}
	
	/**
	 * Create campaign event data from a string resource id.
	 * @param textResourceId
	 * @param required Marks this event as required event.
	 */
	public CampaignEventData(int textResourceId, boolean required) {
		this.storeName = AppUtils.getClientName(false);
		
		// storeName and resourceName must be set before resolveText, which reads both.
		this.resourceName = BaseApplication.getInstance().getResources().getResourceEntryName(textResourceId);
		this.text = resolveText(textResourceId);
		this.required = required;
	}

	public String getText() {
		return text;
	}
	
	public boolean isRequired() {
		return required;
	}
	
	public String getResourceName() {
		return resourceName;
	}

	private String resolveText(int textResourceId) {
		String amazonStoreName = BaseApplication.getInstance().getString(StringKeys.STORE_NAME);
		boolean isAmazon = storeName.equals(amazonStoreName);
		if (isAmazon) {
			// This also changes what getResourceName returns: a resource named x is reported as
			// x_amazon. Such a string resource must exist, because its looked-up id is what gets
			// loaded.
			resourceName = resourceName + "_amazon";
			String packageName = BaseApplication.getInstance().getApplicationInfo().packageName;
			textResourceId = BaseApplication.getInstance().getResources().getIdentifier(resourceName, "string", packageName);
		}
		return BaseApplication.getInstance().getString(textResourceId);		
	}
	
	@Override
	protected MessageKind getMessageKind() {
		return ErrorType.CAMPAIGN_EVENT;
	}
}
