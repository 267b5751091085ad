/*
 * Secure request for GetGameTypePermission that sends a game type and an action, typed as a
 * GAME_PERMISSION message.
 */
package alnovio;

public class GamePermissionRequest extends BaseRequest {

    // **************************************************************************

    public GamePermissionRequest(int gameType, int action) {

        // Both ints are sent as decimal strings, e.g. 2 becomes "2".
        addAttribute("GameType", Integer.toString(gameType));
        addAttribute("Action", Integer.toString(action));
    }

    // **************************************************************************

    @Override
    public MessageKind getType() {
        return GameListType.GAME_PERMISSION;
    }

    @Override
    public String getCommandName() {
        return TableCommand.GetGameTypePermission.toString();
    }

    @Override
    public boolean isSecure() {
        return true;
    }

}
