package alnovio;

/**
 * A request that seats the player in a room: FindASeat (FindSeatRequest) or JoinRush
 * (JoinRushRequest). Its attributes are the category and amount it asks for and the room
 * attributes (GameStyle, GameType, GamePace, ListCode, GameCategory) of its RoomConfig.
 */
public abstract class RoomRequest extends BaseRequest {
}
