package alnovio;

/**
 * Analytics of the ways into the payment screens: the cashier (buy coins, screen 3) and the
 * chip payments (starter pack / cash, screen 9) opened from the menus.
 */
public final class PaymentTracker {

	private PaymentTracker() {
	}

	public static void trackCashierOpened() {
		Analytics.logEvent(AnalyticsCategory.PAYMENT, "Payments", "Cashier_Opened", null, null);
	}

	public static void trackChipPaymentsOpened() {
		Analytics.logEvent(AnalyticsCategory.PAYMENT, "Payments", "Chip_Payments_Opened", null, null);
	}
}
