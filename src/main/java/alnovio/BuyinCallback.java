/*
 * UI task that opens the game screen's buy-in dialog with the buy-in data captured at
 * construction.
 */
package alnovio;

class BuyinCallback implements UiTask
{
	final GameProtocolManager owner;
	final BuyInInfo buyinData;

	BuyinCallback( GameProtocolManager owner, BuyInInfo buyinData )
	{
		this.owner = owner;
		this.buyinData = buyinData;
	}

	@Override
	public void perform()
	{
		ActivityHolder.getGameScreen().showBuyIn( buyinData );
	}
}
