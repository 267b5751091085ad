package alnovio;

/**
 * Where a host's navigation is (PopupContext.getNavigationState).
 */
public class NavigationState {
}
