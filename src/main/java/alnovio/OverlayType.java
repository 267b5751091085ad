/*
 * Names the overlay kinds; declaration order fixes each constant's ordinal, so reordering changes
 * ordinal() and the order returned by values().
 */
package alnovio;

public enum OverlayType
{
	BuyGamePermission, EnterVideoPoker, Leaderboard, EnterPlatinumZone, ShowToast, Finish, StatsEvent, FBConnect, FBPostPermission, FBLike, FBOpenGraphPost, VerifyEmail, LeaveGameTable, Notify, ToolTip, GuestLogin, Claim, GPConnect, GPShowLeaderboard, GPShowAchievements, StandUpPlayer, LinkToMarket, PostUrl, RejoinTour, BuyChallengeExtraTime, DismissChallenge
}
