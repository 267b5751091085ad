/*
 * Request sending BuyChallengeExtraTime with the challenge Id attribute, typed as a CHALLENGE
 * message and not secure.
 */
package alnovio;

public class BuyChallengeExtraTimeRequest extends BaseRequest {

	public BuyChallengeExtraTimeRequest(int id) {
		addAttribute("Id", Integer.valueOf(id));
	}
	
	@Override
	public MessageKind getType() { 
		return MessageCode.CHALLENGE;
	}
	
	@Override
	public String getCommandName() { 
		return "BuyChallengeExtraTime"; 
	}

	@Override
	public boolean isSecure() { 
		return false; 
	}
}
