package alnovio;

/**
 * When the social request was sent, or if it fails (as if none had been sent), the promotion
 * result is finished.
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

	@Override
	public void onSuccess()
	{
		fragment.handlePromotionResult(result);
	}

}
