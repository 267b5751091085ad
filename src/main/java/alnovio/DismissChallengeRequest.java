/*
 * Request sending DismissChallenge with the challenge Id; it is not secure and has no message
 * kind.
 */
package alnovio;

public class DismissChallengeRequest extends BaseRequest {
	
	public DismissChallengeRequest(int id) {
		addAttribute("Id", Integer.valueOf(id));
	}
	
	@Override
	public MessageKind getType() { 
		return null;
	}
	
	@Override
	public String getCommandName() { 
		return "DismissChallenge"; 
	}
	
	@Override
	public boolean isSecure() { 
		return false; 
	}
}
