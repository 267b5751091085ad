package alnovio;

/**
 * The lobby side of a game screen, made by GameAudio for both variants (and on demand by
 * getLobbyManager). It holds nothing that needs releasing: GameAudio only drops it.
 */
public class LobbyManager {
}
