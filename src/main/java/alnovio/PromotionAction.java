package alnovio;

/**
 * What the gifts screen offers for a listed promotion: claiming it, sending one back to the
 * sender after a claim, or nothing more.
 */
public enum PromotionAction {
	CLAIM,
	SEND_BACK,
	NONE
}
