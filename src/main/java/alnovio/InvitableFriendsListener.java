/*
 * Receives the friends list, which may be null, or a FacebookError.
 */
package alnovio;

import java.util.List;

public interface InvitableFriendsListener
{
   void onFriendsLoaded(List<InvitableFriend> friendsList);
   void onError(FacebookError error);

}
