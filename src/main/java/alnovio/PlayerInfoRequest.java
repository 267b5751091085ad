/*
 * Request for GetPlayerInfo on one player id with an ExtraData flag, typed as PLAYER_INFO; its
 * security setting is inherited.
 */
package alnovio;

public class PlayerInfoRequest extends BaseRequest {
	
	public PlayerInfoRequest(String playerId, boolean extraData) {
		addAttribute("PlayerId", playerId);
		addAttribute("ExtraData", extraData);
	}
	
	@Override
	public MessageKind getType() {
		return GameListType.PLAYER_INFO;
	}
	
	@Override
	public String getCommandName() {
		return TableCommand.GetPlayerInfo.toString();
	}
}
