package alnovio;

/**
 * Maps a guest permission to the menu screen id it guards: the player profile is screen 16
 * (IMAGE_SELECTION, the profile screen), the buddies screen is 23 (FRIENDS). Permissions that
 * guard a table action and not a screen map to 15 (MAIN_MENU).
 */
public enum MenuScreenRouter {
	INSTANCE;

	public int getScreenId(GuestPermission permission) {
		switch (permission) {
		case MENU_PLAYER_PROFILE:
			return 16;
		case MENU_BUDDIES_SCREEN:
			return 23;
		default:
			return 15;
		}
	}
}
