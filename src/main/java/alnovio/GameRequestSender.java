/*
 * Sends a game request once its connect request succeeds. It opens a request dialog on the
 * manager's activity, registered with the shared CallbackManager and addressed to the given
 * friends. Each kind of login failure maps to its own error for the listener.
 */
package alnovio;

import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

import java.util.List;

class GameRequestSender implements LoginListener {
    final FacebookManager manager;
    final ErrorListener listener;
    /**
     * Raw list; each element is appended by its string form.
     */
    final List friendIds;
    final String objectId;
    /**
     * Holds the title passed by showInviteDialog2, which is sent as the request text.
     */
    final String message;

    GameRequestSender(FacebookManager manager, ErrorListener listener, List friendIds, String objectId, String message) {
        this.manager = manager;
        this.listener = listener;
        this.friendIds = friendIds;
        this.objectId = objectId;
        this.message = message;
    }

    @Override
    public void onLoginError(FacebookSession facebookSession, ButtonAction buttonAction, String s) {
        if (listener != null) {
            listener.onError(FacebookError.LoginFailed);
        }
    }

    @Override
    public void onUserSwitched(FacebookSession facebookSession, SessionState sessionState) {
        if (listener != null) {
            listener.onError(FacebookError.UserSwitched);
        }
    }

    @Override
    public void onLoginCanceled(FacebookSession facebookSession) {
        if (listener != null) {
            listener.onError(FacebookError.UserCanceled);
        }
    }

    @Override
    public void onLoginSucceeded(FacebookSession facebookSession, SessionState sessionState) {
        // The dialog is stored on the manager and needs a live activity. Its result arrives
        // through callbackManager, so onActivityResult3 must be forwarded.
        manager.gameRequestDialog = new GameRequestDialog(manager.activity.getActivity());
        manager.gameRequestDialog.registerCallback(manager.callbackManager, new GameRequestCallback(this));

        String friendsIdsCommaSeparated = null;

        // Ids are joined by commas with no trailing comma, so [a, b, c] becomes a,b,c. A null or
        // empty list leaves the recipients null.
        if (friendIds != null && friendIds.size() > 0) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < friendIds.size(); i++) {
                b.append(friendIds.get(i));
                if (i != friendIds.size() - 1) {
                    b.append(",");
                }
            }
            friendsIdsCommaSeparated = b.toString();
        }

        Logger.log(manager.logTag, "facebook object :" + objectId);

        GameRequestContent.Builder builder = new GameRequestContent.Builder()
                .setMessage(message)
                .setTo(friendsIdsCommaSeparated).setActionType(GameRequestContent.ActionType.SEND).setObjectId(objectId);

        GameRequestContent content = builder.build();

        manager.gameRequestDialog.show(content);
    }
}
