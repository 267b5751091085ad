/*
 * Lobby screen that adds no behavior of its own to LobbyActivity.
 */
package alnovio;

public class CashGamesLobbyActivity extends LobbyActivity {
}
