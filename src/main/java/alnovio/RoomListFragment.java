package alnovio;

/**
 * The tournament room list screen (103), the name the menu activities use for it: the shoot-out
 * lobby, whose three boxes list the tables of the tournament type named by the "TourTypeId"
 * argument (shoot-out when there is none).
 */
public class RoomListFragment extends ShootoutLobbyFragment {
}
