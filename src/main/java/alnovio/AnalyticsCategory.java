package alnovio;

/**
 * Category of an analytics event.
 */
public enum AnalyticsCategory {
	INFRA, GAME, LOBBY, SOCIAL, PAYMENT
}
