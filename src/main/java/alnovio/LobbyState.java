package alnovio;

/** What a lobby screen keeps between resumes; dropped with the lobby's cache. */
public class LobbyState {
}
