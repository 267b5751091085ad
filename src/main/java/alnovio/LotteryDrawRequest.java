/*
 * Secure request without attributes that sends GetLotteryDraw, typed as a LOTTERY_DRAW message.
 */
package alnovio;

public class LotteryDrawRequest extends BaseRequest {

	// **************************************************************************

	@Override
	public MessageKind getType() {
		return GameListType.LOTTERY_DRAW;
	}

	@Override
	public String getCommandName() {
		return TableCommand.GetLotteryDraw.toString();
	}

	@Override
	public boolean isSecure() {
		return true;
	}

}
