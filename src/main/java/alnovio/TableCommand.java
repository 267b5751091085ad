/*
 * Table-level command names; requests send a constant's name through toString.
 */
package alnovio;

public enum TableCommand {
	
	FindASeat,
	
	JoinRush,
	
	GetGameTypePermission,
	
	GetPlayerInfo,
	
	SendGoods,
	
	WatchTour,
		
	GetLotteryDraw,
	
	ReJoinTour,
	
	Bet,
	
	Play

}
