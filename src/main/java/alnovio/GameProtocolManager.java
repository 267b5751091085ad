/*
 * Turns incoming game, round, table and server messages into table UI updates. Each handle*Event
 * override switches on the message kind and, for most kinds, asks deferMessage whether to hold the
 * message; otherwise it casts the message to its concrete type and calls a private handler that
 * drives the tournament manager, chip manager, event manager and seats. Several steps call
 * blockQueue with a label before starting their work, and TABLE_DATA calls resetQueue before
 * onTableData. State shared between handlers is the current turn, the gameEnded flag (set by
 * END_GAME, cleared by START_ROUND) and a popup held back for dismissPendingPopup. Seat-level
 * changes are wrapped in Executable objects passed to runOrQueue, and panel refreshes are posted
 * to the render thread.
 */
package alnovio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;

import java.util.Vector;

public class GameProtocolManager extends BaseProtocolManager
{
	/**
	 * Holds a type-1002 popup from handlePopup until dismissPendingPopup passes it to the popup
	 * queue; a newer one replaces an unshown older one.
	 */
	public Popup pendingPopup;
	/**
	 * Last TurnInfo applied by setCurrentTurn; null before the first turn and after reset.
	 * isMyTurn on it decides whether the action panel is hidden when pots change or the turn moves
	 * on.
	 */
	private TurnInfo currentTurn;
	/**
	 * Set on END_GAME and cleared on START_ROUND; while false, GAME_TURN is applied without
	 * consulting deferMessage.
	 */
	private boolean gameEnded;
	
	public TurnInfo getCurrentTurn()
	{
		return currentTurn;
	}
	
	/**
	 * Returns true for every listed code, whether the message was applied or deferred; only codes
	 * that fall to the default case report false.
	 */
	@Override
	@SuppressWarnings("incomplete-switch")
	protected boolean handleGameEvent(MessageCode type, BaseMessage message)
	{
		boolean protocol_handled = true;
		
		switch ( type )
		{
		case GAME_TURN:
		{
			// Short-circuit: with gameEnded false, deferMessage is never called, so turns during a
			// hand apply at once; after END_GAME each turn goes through the deferral check.
			if( gameEnded == false || !deferMessage( message, true ) )
			{
				TurnInfo turn_info = (TurnInfo) message;
				setCurrentTurn( turn_info );
			}
			break;
		}
		case BET_OPTIONS:
		{
			if( !deferMessage( message, true ) )
			{				
				RaiseOptions raiseOptions = (RaiseOptions) message;
				Logger.debug(this, new Object[]{"setBetOptions betOptions = " + raiseOptions.gameButtons});
				showActionPanel( raiseOptions );
			}
			break;
		}
		case PRE_BET_OPTIONS:
		{
			if( !deferMessage( message, true ) )
			{				
				PreGameOptions pregameOptions = (PreGameOptions) message;
				showActionPanel( pregameOptions );
			}
			break;
		}
		case PLAYER_HAND_DESC:
			if( !deferMessage( message, true ) )
			{
				((TableSeatsController)GameAudio.INSTANCE.getTournamentManager()).showBestHand( ((HandDescription) message).handDesc );
			}
			break;
		case BUYIN:
			BuyInInfo buyInInfo = (BuyInInfo) message;
			
			// A busted buy-in passes true to deferMessage, any other passes false; the dialog is
			// opened later through the task queue.
			if(!deferMessage( message, buyInInfo.busted ) )
			{
				GameAudio.INSTANCE.getTaskQueue().add(new BuyinCallback(this, buyInInfo) );
			}
			break;
		case STAND_UP:
		{
			if( !deferMessage( message, true ) )
			{
				PlayerAtSeat standup_info = (PlayerAtSeat)message;
				onStandUp( standup_info);
			}
			break;
		}
		case PLAYER_SIT:
			if( !deferMessage( message, true ) )
			{
				Logger.info("IgPlayer", new Object[] { "GameProtocol PLAYER_SIT" });
			}
			break;
		case PLAYER_ACTION:
			if( !deferMessage( message, true ) )
			{
				onPlayerAction( (PlayerAction)message );
			}
			break;
		case END_ROUND:
		{
			if( !deferMessage( message, true ) )
			{				
				onRoundEnd();
			}
			break;
		}
		case UPDATE_POTS:
		{
			if( !deferMessage( message, true ) )
			{				
				PotsInfo potsInfo = (PotsInfo) message;
				updatePots( potsInfo.pots, true );
			}
			break;
		}
		case UPDATE_COMMUNITY_CARDS:
		{
			if( !deferMessage( message, true ) )
			{
				CommunityCards cards = (CommunityCards) message;
				updateCommunityCards( cards.cards, true );
			}
			break;
		}
		
		case END_GAME:
		
			// The flag is set before the deferral check, so it is true even when the END_GAME
			// message itself is deferred.
			gameEnded = true;
			if( !deferMessage( message, true ) )
			{
				EndGame endGame = (EndGame) message;
				onEndGame( endGame );
			}
			break;
		case CLEAR_TABLE:
		{
			if( !deferMessage( message, true ) )
			{				
				clearTable();
			}
			break;
		}
		case TOUR_POPUP:
			if( !deferMessage( message, true ) )
			{
				ActivityHolder.getGameScreen().showTourResult( (TourPlayerResult) message );
			}
			break;
		case GAME_POPUP:
			// Type 1002 popups pass false to deferMessage, every other type passes true.
			if( !deferMessage( message, ( (Popup) message ).type != 1002 ) )
			{
				handlePopup( (Popup) message );
			}
			break;
		case CHALLENGE:
			if(!deferMessage(message, true))
			{
			Logger.info("ChallengeLog",new Object[]{"------------------------------Challenge received GameProtocol---------------------------------------------- "});
			Logger.info("ChallengeLog",new Object[]{message.toString()});
			onChallenge((ChallengeInfo)message);
			} else
			{				
				// When the challenge is deferred, only the info panel is made visible; the
				// challenge data is not stored.
				Logger.info("ChallengeLog",new Object[]{"setting ChallengeDataOnHoldKey to TRUE"});
				((TableSeatsController)GameAudio.INSTANCE.getTournamentManager()).setInfoPanelVisible(true);
			}
			break;
		default:
			protocol_handled = false;
		}
		return protocol_handled;
	}

	/**
	 * With an existing info panel, a challenge that differs from the stored data and has a higher
	 * id updates the panel, and one whose id is a dealer seat blocks the queue under
	 * "Challenge_Block". In every case the challenge then becomes the panel data, so the next
	 * comparison is against it. Example: stored id 4, incoming id 5 updates the panel; incoming id
	 * 3 does not, but is still stored.
	 */
	private void onChallenge(ChallengeInfo challenge) {

        
		if(((TableSeatsController)GameAudio.INSTANCE.getTournamentManager()).hasInfoPanel())
		{
			if(!((TableSeatsController)GameAudio.INSTANCE.getTournamentManager()).getInfoPanelData().equals(challenge) && ((TableSeatsController)GameAudio.INSTANCE.getTournamentManager()).getInfoPanelData().id < challenge.id)
			{
				Logger.info("ChallengeLog",new Object[]{"show from onGameChallenge - data objects are not equal"});
				((TableSeatsController)GameAudio.INSTANCE.getTournamentManager()).updateInfoPanel(0,
						new ChallengeCallback(this));
			}
			if (((TableSeatsController)GameAudio.INSTANCE.getTournamentManager()).isDealerSeat(challenge.id))
			{
				Logger.info("ChallengeLog",new Object[]{"onGameChallenge() blocking data traffic "});
				blockQueue("Challenge_Block");
			}
			
		}

       
        ((TableSeatsController)GameAudio.INSTANCE.getTournamentManager()).setInfoPanelData(challenge);
	}
	
	private void clearTable()
	{
		((TableSeatsController)GameAudio.INSTANCE.getTournamentManager()).reloadTable();
	}
	
	private void resetTableComponents()
	{
		((TableSeatsController)GameAudio.INSTANCE.getTournamentManager()).resetTableForNewGame();
	}
	
	/**
	 * Types 1000, 1001, 2000 to 2003, 2005 and 2006 go to the popup manager as GamePopup; 1002 is
	 * held in pendingPopup; any other type goes to the game screen's showPopup.
	 */
	private void handlePopup(Popup popup)
	{
		switch (popup.type)
		{
		case 1000:
			GameAudio.INSTANCE.getPopupManager().show((GamePopup) popup);
			break;
		case 1001:
		case 2000:
		case 2001:
		case 2002:
		case 2003:
		case 2005:
		case 2006:
			GameAudio.INSTANCE.getPopupManager().show((GamePopup) popup);
			break;
		case 1002:
			pendingPopup = popup;
			break;
		default:
			ActivityHolder.getGameScreen().showPopup(popup);
			break;
		}
	}

	/**
	 * Unlike the game handler, this starts at false, and only the listed cases set it to true, so
	 * unlisted round types report unhandled.
	 */
	@Override
	@SuppressWarnings("incomplete-switch")
	protected boolean handleRoundEvent(GameListType type, BaseMessage message)
	{
		boolean protocol_handled =  false;
		switch( type )
		{
			case START_ROUND:
				if( !deferMessage( message, true ) )
				{
					// gameEnded is cleared only when START_ROUND is applied, not when it is
					// deferred, so GAME_TURN keeps going through the deferral check until then.
					gameEnded = false;
					GameStartInfo startInfo = (GameStartInfo) message;
					onStartRound( startInfo );
				}
				protocol_handled = true;
				break;
			case GOODS_DELIVERY:
			{				
				// Goods delivery and buddy requests skip deferMessage and act at once.
				GoodsDelivery goods_delivery = (GoodsDelivery) message;
				((TableSeatsController) GameAudio.INSTANCE.getTournamentManager()).animateBets( goods_delivery );
				protocol_handled = true;
			}
			break;			
			case PLAYER_INFO:
				// While seating is pending, player info is dropped but still reported as handled,
				// so it is neither deferred nor passed on.
				if(GameAudio.INSTANCE.getSeatingState().isPending())
				{
					protocol_handled = true;
					break;
				}
				if( !deferMessage( message, false ) )
				{
					PlayerStatsData playerInfo = (PlayerStatsData) message;	
		
					// Player info for someone with no seat at this table is ignored.
					PokerTable table = GameAudio.INSTANCE.getTournamentManager().getSeatByPlayer( playerInfo.uid );		
					if( table != null )
					{
						table.updatePlayerInfo( playerInfo );
					}
				}
				protocol_handled = true;
				break;

			case BUDDY_REQUEST_DELIVERY:
			{
				BuddyRequest buddyRequest = (BuddyRequest) message;
				GameAudio.INSTANCE.getBuddyManager().onRequest( buddyRequest );
				protocol_handled = true;
			}
			break;
			// Virtual goods lists are claimed as handled with no action.
			case LIST_VIRTUAL_GOODS:
				protocol_handled = true;
				break;
		}
		return protocol_handled;
	}
	
	@Override
	protected void onMessage( IncomingMessage message )
	{

	}

    /**
     * Reads the game screen's table data on each call; no copy is kept here.
     */
    public GameState getTableData()
    {   	
    	return ActivityHolder.getGameScreen().getTableData();
    }    

    @Override
    protected boolean handleTableEvent( TableEventType type, BaseMessage message )
    {
    	boolean protocol_handled = false;
    	
		switch( type )
		{
			case PLAYER:
            {
				// A deferred PLAYER message reports true and stops here; the other cases likewise
				// report true whether deferred or applied.
				if( deferMessage( message, false ) )
				{
					protocol_handled = true;
					break;
				}
				Player player = (Player)message;       
		
				Logger.info( "IgPlayer", new Object[] { "GameProtocolManager - onGettingInternalGameData : " + player.name } );
				GameAudio.INSTANCE.getTournamentManager().addPlayer(player);
				protocol_handled = true;
                break;				
            }
			case LIST_DEAL_PLAYERS_CARDS:
				if( !deferMessage( message, true ) )
				{
					// The queue is blocked under "dealCards" before the cards are set and the
					// dealer button moves.
					blockQueue("dealCards");
	                TourTableMessage showdown = (TourTableMessage)message;
	                updatePlayerCards((ShowdownCards[])showdown.getElements());
	                ((TableSeatsController) GameAudio.INSTANCE.getTournamentManager()).moveDealerButton();
				}
				protocol_handled = true;
				break;
			case LIST_UPDATE_PLAYERS_CARDS:
				if( !deferMessage( message, true ) )
				{
	                TourTableMessage listUpdateCardsPlayer = (TourTableMessage)message;
	                updatePlayerCards((ShowdownCards[])listUpdateCardsPlayer.getElements());	            
				}	            
                protocol_handled = true;
				break;
			case CLEAR_TABLE_COMPONENTS:
				if(!deferMessage( message, true)) {
					resetTableComponents();
				}
				protocol_handled = true;
				break;
		}

    	return protocol_handled;
    }
    
    /**
     * Handles the server events.
     *
     * @return false if no action was needed, otherwise true.
     */
    @Override
    @SuppressWarnings("incomplete-switch")
	protected boolean handleServerEvent( ErrorType type, BaseMessage message )
    {
    	boolean protocol_handled = false;

		switch( type )
		{
			case CHAT_MESSAGE:
				if( !deferMessage( message, false ) )
				{
					onChatMessage( (ChatMessage) message );
				}
				protocol_handled = true;
				break;
			case SERVER_POPUP:
				 // Only Popup messages of types 1001 and 2000 to 2004 are handled; other server
				 // popups leave the result false. Type 2004 has no case in handlePopup, so it
				 // reaches showPopup.
				 if (message instanceof Popup){
					 switch (((Popup)message).type) {
					 	case 1001:
					 	case 2000:
					 	case 2001:
				 		case 2002:
				 		case 2003:
				 		case 2004:
				 			if( !deferMessage( message, true ) )
							{
								handlePopup( (GamePopup) message );
							}
							protocol_handled = true;
					 		break;
					 }
				}
				break;
			case TABLE_DATA:
	            Logger.info( "IgPlayer", new Object[] { "TABLE_DATA GameProtocolManager" } );
				GameState gameState = (GameState) message;
				// Rush-pace table data passes true to deferMessage, other paces false; when
				// applied, resetQueue runs before onTableData.
				if( !deferMessage( gameState, gameState.gamePace == GamePace.RUSH ) )
				{
					resetQueue();
					onTableData( gameState );
				}
				protocol_handled = true;
				break;
		}
    	
    	return protocol_handled;
    }
    
    /**
     * A null state is only logged. Otherwise the queue is blocked under "TableData", a panel
     * refresh is posted, the table is prepared and shown if the current screen is joining, and the
     * tournament manager receives the state last. The current screen must be a TableScreen or the
     * cast throws ClassCastException.
     */
    public void onTableData(GameState gameState)
    {        	
    	 Logger.info( "IgPlayer", new Object[] { "table data received" } );
    	 
    	 if(gameState!=null)
    	 {    		
    		blockQueue("TableData");
            postPanelRefresh();
            if(((TableScreen)ActivityHolder.getGameScreen().getNavigator().getCurrentScreen()).isJoining())
            {
	            GameAudio.INSTANCE.getEventManager().prepareTable();
	            GameAudio.INSTANCE.getEventManager().showTable();
            }
            GameAudio.INSTANCE.getTournamentManager().setTableData(gameState);
    	 }    	 
    }

    /**
     * Ends the hand's turn state: the current turn is dropped and the table data's turn flag is
     * cleared until the next hand's first turn.
     */
    public void reset()
    {
    	currentTurn = null;
    	GameState gameState = getTableData();
    	if( gameState != null )
    	{
    		gameState.turnActive = false;
    	}
    }

    /**
     * Runs DealPanelsTask later on the libGDX render thread; it reads table data when it runs, not
     * when posted.
     */
    public void postPanelRefresh()
    {
    	Gdx.app.postRunnable( new DealPanelsTask( this ) );
    }

	/**
	 * Walks the actor tree depth-first: AnimatedGroup children are recursed into, and the group
	 * itself is not refreshed even if it is Refreshable; other Refreshable actors are refreshed,
	 * and the rest are skipped.
	 */
	void dispatchPanelMessages(Array<? extends Actor> elements)
	{
		for(Actor child: elements)
		{
			if( child instanceof AnimatedGroup )
			{
				dispatchPanelMessages( ((AnimatedGroup)child).getChildren() );
			}
			else if( child instanceof Refreshable )
			{
				((Refreshable)child).refresh();
			}
		}
	}
	    
	
    /**
     * A null array means clear: each occupied seat gets a BetOptionsClearer through runOrQueue.
     * Otherwise each entry's cards are set directly on the seat found by player id, and players
     * with no seat are skipped.
     */
    private void updatePlayerCards(ShowdownCards[] playersCards)
    {
    	TableManager tm = GameAudio.INSTANCE.getTournamentManager();
    	if(playersCards == null)
		{
			PokerTable[] tableSeats = tm.getSeats();
			for( PokerTable tableSeat : tableSeats)
			{				
		    	if( tableSeat != null )
		    	{
		    		tableSeat.runOrQueue(new BetOptionsClearer(this, tableSeat));
		    	}
			}
		}
		else
		{			
			for(ShowdownCards showdownCard : playersCards)
	    	{
	    		PokerTable tableSeat = tm.getSeatByPlayer(showdownCard.playerAtSeat.playerId);
		    	if( tableSeat != null )
		    	{
		    		tableSeat.setCards(showdownCard.cards);
		    	}
	    	}
		}
    }
    
    /**
     * Does nothing until table data exists. Order: block the queue under "StartHand", start the
     * hand with the players, add each seat's opening bet to its chips, then show the dealer chip.
     */
    private void onStartRound(GameStartInfo startGame)
    {
        if (ActivityHolder.getGameScreen().getTableData() != null)
        {
        	Logger.info( "IgPlayer", new Object[] { "set starthand" } );
        	blockQueue("StartHand");
        	GameAudio.INSTANCE.getTournamentManager().startHand( startGame.players );

        	updateSeatsFromHand( startGame );
            
            ((TableSeatsController)GameAudio.INSTANCE.getTournamentManager()).showDealerChip(startGame.dealerIndex);
        }
    }

    /**
     * The block label joins seat name and bet, e.g. seat "A" betting 200 blocks under
     * "PlayersAction_A_200"; the action and chips are then applied through the seat's runOrQueue.
     */
    private void onPlayerAction(PlayerAction playerAction)
    {
    	if(playerAction != null && getTableData()!=null)
    	{
    		PokerTable table = GameAudio.INSTANCE.getTournamentManager().getSeatByPlayer( playerAction.playerAtSeat.playerId );
    		
    		if( table != null )
    		{
            	blockQueue("PlayersAction_"+table.getName()+"_"+playerAction.betAmount);
            	table.runOrQueue(new PlayerActionCallback(this, table, playerAction));            	
    		}
    	}
    }

	/**
	 * For each occupied seat, only the first SeatBet with a matching seat id adds its amount to
	 * the seat's chips; the break skips later entries with the same id.
	 */
	private void updateSeatsFromHand( GameStartInfo startGame )
	{
		for( PokerTable table : GameAudio.INSTANCE.getTournamentManager().getSeats() )
		{
			if( table != null )
			{
				for(SeatBet seatAmount : startGame.seatsBet)
				{
					if(seatAmount.id == table.getSeatId())
					{
						GameAudio.INSTANCE.getChipManager().addPlayerChips( seatAmount.amount, table.getName() );
						break;
					}
				}
			}
		}
	}
	
	/**
	 * An empty pot array resets the chip display; a non-empty one shows the pots and, on the local
	 * player's turn, hides the action panel. A null array throws NullPointerException on length.
	 */
	public void updatePots( PotEntry[] pots, boolean animate )
	{
		if (pots.length == 0)
		{
			GameAudio.INSTANCE.getChipManager().reset();
		}
		else
		{
			GameAudio.INSTANCE.getChipManager().showPots( pots, animate );
			
			if( isMyTurn( currentTurn ) )
			{
				GameAudio.INSTANCE.getEventManager().hideActionPanel();
			}
		}
	}
	
	/**
	 * Nothing happens without table data. Null or empty cards clear the shown cards but leave
	 * gameState.communityCards unchanged; otherwise the cards are stored and shown, and the queue
	 * is blocked under "CommunityCards" only when animating.
	 */
	public void updateCommunityCards( int[] cards, boolean animate )
	{
		GameState gameState = ActivityHolder.getGameScreen().getTableData();
		if( gameState != null )
			{
			if (cards == null || cards.length == 0)
			{
				GameAudio.INSTANCE.getTrackingManager().clearCards();
			}
			else
			{
				if( animate )
				{
					blockQueue("CommunityCards");
				}
				gameState.communityCards = cards;
				GameAudio.INSTANCE.getTrackingManager().showCards( cards, animate );
			}
		}
	}

	/**
	 * Order matters: isMyTurn is checked on the old turn before currentTurn is replaced, so the
	 * action panel closes when the turn leaves the local player; then turnActive is set and the
	 * seats are updated.
	 */
	private void setCurrentTurn( TurnInfo turnInfo )
	{		
		// turn is off for the previous player
		if( isMyTurn(currentTurn))
		{
			GameAudio.INSTANCE.getEventManager().hideActionPanel();
		}
		
		currentTurn = turnInfo;
		
		if( ActivityHolder.getGameScreen().getTableData()!=null )
		{
			ActivityHolder.getGameScreen().getTableData().turnActive = true;
		}
		if( currentTurn.currentPlayer.playerId.equals( TelletiaPokerApplication.getInstance().getGameState().getUserId() ) )
		{
		}
				
		applyTurnToSeats(turnInfo);
	}
	
	/**
	 * False when the local player has no seat.
	 */
	private boolean isLocalPlayerActive()
	{
		PokerTable myTable = GameAudio.INSTANCE.getTournamentManager().getLocalSeat();
		return (myTable!=null)? myTable.isActive() : false;
	}

	/**
	 * The seat whose player id matches the turn starts its timer with the turn's action time and
	 * id; every other occupied seat ends its turn, and with a null turn all of them do.
	 */
	private void applyTurnToSeats( TurnInfo turn )
	{
		PokerTable tables[] = GameAudio.INSTANCE.getTournamentManager().getSeats();
		for (int i = 0; i < tables.length; i++)
		{
			if( turn != null && tables[i] != null &&
					tables[i].getPlayerId().equals(turn.currentPlayer.playerId))
			{
				tables[i].startTurn(turn.actionTime, turn.turnId);
			}
			else if( tables[i] != null )
			{
				tables[i].endTurn();
			}
		}
		
		final PokerTable activeTable = GameAudio.INSTANCE.getTournamentManager().getLocalSeat();		
		// On the local player's turn the turn sound plays and ChallengeBar.activeCount goes up by
		// exactly one; when the count is 1 and the info panel is created but not expanded, the
		// panel is first animated and marked expanded.
		if (isMyTurn(turn))
		{
			GameAudio.INSTANCE.getSoundPlayer().play(R.raw.your_turn2);
			
			// if it's the player's turn and there's a challenge on the way, hide it
			if(((TableSeatsController)GameAudio.INSTANCE.getTournamentManager()).isInfoPanelCreated() &&
				ChallengeBar.activeCount == 1 &&
				!((TableSeatsController) GameAudio.INSTANCE.getTournamentManager()).isInfoPanelExpanded())
			{
				Logger.info("ChallengeLog",new Object[]{"hide challenge triggered by  player turn "});
				((TableSeatsController)GameAudio.INSTANCE.getTournamentManager()).animateInfoPanel(true, 0.0f, 0.6f, null);	
				((TableSeatsController) GameAudio.INSTANCE.getTournamentManager()).setInfoPanelExpanded(true);
				ChallengeBar.activeCount++;
			}
			else
			{
				ChallengeBar.activeCount++;
			}			
		}
		
		// An open dialog is dismissed when there is no turn or the turn belongs to someone other
		// than the local seat's player; with no local seat and a non-null turn it stays open.
		if ((ActivityHolder.getGameScreen().getActiveDialog() != null &&
				(turn == null || 
				(activeTable != null && !turn.currentPlayer.playerId
						.equals(activeTable.getPlayerId())))))
		{
			ActivityHolder.getGameScreen().getActiveDialog().dismiss();
		}
	}
	
	/**
	 * @return true if the turn is the player's turn
	 */	
	private boolean isMyTurn( TurnInfo turn)
	{
		// False for a null turn or when the local player has no seat.
		boolean ret = false;
		if( turn != null )
		{
			PokerTable table = GameAudio.INSTANCE.getTournamentManager().getLocalSeat();
			ret = (table!=null)? table.getPlayerId().equals(turn.currentPlayer.playerId) : false;
		}
		return ret;
	}

	/**
	 * Acts only when the local seat is active: the current turn's timer is stopped, then
	 * BET_OPTIONS opens the normal panel and vibrates the device, while any other kind opens the
	 * precheck panel.
	 */
	private void showActionPanel(CallBetAction action)
	{
		if(action != null)
		{
			TableScreenController screenController = (TableScreenController) GameAudio.INSTANCE.getEventManager();
			
	    	if( isLocalPlayerActive() )
	    	{
	    		if( currentTurn != null )
	    		{
	    			TurnTimer.stop( currentTurn.turnId );
	    		}
	    		
	    		if (action.getKind().equals(MessageCode.BET_OPTIONS))
	    		{
	    			screenController.showPanel( PanelMode.PANEL_MODE_NORMAL, action );
	    			
	    			DeviceManager.INSTANCE.vibrate();
	    		}
	    		else
	    		{
	    			screenController.showPanel( PanelMode.PANEL_MODE_PRECHECK,action );
	    		}
	    	}
		}
	}

	/**
	 * Blocks the queue under "endGame", posts the clearing and player events, starts dealing for
	 * the result, ends the hand, and hides the action panel only for a seated local player.
	 */
	private void onEndGame(EndGame endGame)
	{
		blockQueue("endGame");		
		notifyEndGame( endGame );
		((TableSeatsController)GameAudio.INSTANCE.getTournamentManager()).startDealing( endGame );
		GameAudio.INSTANCE.getTournamentManager().endHand();
		if( GameAudio.INSTANCE.getTournamentManager().isLocalPlayerSeated() )
		{
			GameAudio.INSTANCE.getEventManager().hideActionPanel();
		}
	}

	/**
	 * CLEAR_TABLE_COMPONENTS is posted first, then one PLAYER event per player; with null players
	 * only the clear is posted.
	 */
	private void notifyEndGame(EndGame endGame)
	{	
		
		EventBus.post( TableEventType.CLEAR_TABLE_COMPONENTS, new SimpleMessage( TableEventType.CLEAR_TABLE_COMPONENTS ) );
		
		if( endGame.players != null)
		{
			for( Player player : endGame.players )
			{
				EventBus.post( TableEventType.PLAYER, player );
			}
		}
	}
		
	private void onRoundEnd()
	{	
		
		
	}
	
	/**
	 * After standUp, the action panel and local seat are reset when the local player stood up, or
	 * when someone else did and getPlayers then holds exactly one entry. The waiting label is
	 * updated whenever a local seat exists.
	 */
	private void onStandUp(PlayerAtSeat standup_info)
	{

		GameState gameState = getTableData();
		if( standup_info != null && gameState != null )
		{
			GameAudio.INSTANCE.getTournamentManager().standUp( standup_info );
			String myLocalId = TelletiaPokerApplication.getInstance().getGameState().getUserId();
			
			PokerTable localPlayerTable = GameAudio.INSTANCE.getTournamentManager().getLocalSeat();
			
			boolean myPlayerStandUp = myLocalId.equals( standup_info.playerId );
			boolean cancelRound = !myPlayerStandUp && GameAudio.INSTANCE.getTournamentManager().getPlayers().size() == 1;
			
			if( myPlayerStandUp || cancelRound )
			{
				GameAudio.INSTANCE.getEventManager().resetActionPanel();
				if( localPlayerTable != null )
				{
					localPlayerTable.resetSeat();
				}
			}
			
			if( localPlayerTable != null)
				((TableSeatsController) GameAudio.INSTANCE.getTournamentManager()).updateWaitingLabel(localPlayerTable);
		}
	}

	/**
	 * Dealer messages are always accepted; others are dropped when the profile disables chat. An
	 * equal message is not added twice, but flushChat runs either way and shows the newest stored
	 * message.
	 */
	public void onChatMessage( ChatMessage message )
	{
		if( message.messageType != MessageType.DEALER )
		{
			if( !TelletiaPokerApplication.getInstance().getGameState().getProfile().chatEnabled )
				return;
		}
		Vector<ChatMessage> messages = GameAudio.INSTANCE.getStage(StageId.GAME_STAGE).getChatMessages();
		if( !messages.contains( message ) )
			messages.add( message );
		flushChat();
	}
	
	/**
	 * Shows only the last message in the stage's chat list, on every seat whose player sent it.
	 */
	private void flushChat()
	{
		Vector<ChatMessage> messages = GameAudio.INSTANCE.getStage(StageId.GAME_STAGE).getChatMessages();
		if( !messages.isEmpty() )
		{
			ChatMessage message = messages.lastElement();
			PokerTable[] tables = GameAudio.INSTANCE.getTournamentManager().getSeats();
			for(PokerTable table : tables)
			{
				if( table!= null && table.getPlayerId().equals( message.playerId ) )
				{
					table.showChat( message.message );
				}			
			}
		}		
	}	
	
	/**
	 * Returns true when a held popup was passed to the popup queue and cleared, false when none
	 * was held.
	 */
	public boolean dismissPendingPopup()
	{
		boolean accepted = false;
		if( pendingPopup != null )
		{
			ActivityHolder.getGameScreen().getPopupQueue().show( pendingPopup );
			pendingPopup = null;
			accepted = true;
		}
		return accepted;
	}
}
