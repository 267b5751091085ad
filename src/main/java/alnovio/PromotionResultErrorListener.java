package alnovio;

/**
 * If the social request fails, the promotion result is finished as if none had been sent.
 */
class PromotionResultErrorListener implements ErrorListener
{

	final GiftsTabsFragment	fragment;
	final CreatePromotionMessage		result;

	PromotionResultErrorListener(GiftsTabsFragment f, CreatePromotionMessage result)
	{
		this.fragment = f;
		this.result = result;
	}

	@Override
	public void onError(FacebookError error)
	{
		fragment.handlePromotionResult(result);
	}

}
