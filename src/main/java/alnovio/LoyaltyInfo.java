package alnovio;

/**
 * The player's loyalty data that SmLoyaltyShowGuiData carries to the loyalty GUI.
 */
public class LoyaltyInfo {
}
