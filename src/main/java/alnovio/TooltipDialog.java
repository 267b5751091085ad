/*
 * Tooltip dialog settings read under a prefix: a title defaulting to the app text
 * TOOLTIP_DIALOG_TEXT, an active flag defaulting to whether guests may open the buddies screen,
 * and an action that falls back to an FBConnect action when none is configured. The reader and
 * prefix are kept so setActive can re-read the flag later and then store the dialog in app data
 * under DATA_KEY.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.application.BaseApplication;

public class TooltipDialog extends BaseMessage{


	public static String DATA_KEY = "TooltipDialogData";
	/**
	 * Immediate tooltip dialog data from configReader
	 */
	public String title;
	public boolean active;
	public ProtocolAction action;
	
	
	/**
	 * Settings reader used during creation of Tooltip Dialog
	 */
	private ConfigReader s;
	private String prefix;
	
	public TooltipDialog(ConfigReader s, String prefix) throws ConfigException{
		this.s = s;
		this.prefix = prefix;
		
		BalanceManager gameState = TelletiaPokerApplication.getInstance().getGameState();
	
		title = s.get(prefix + "TooltipDialogTitle", false, gameState.getText("TOOLTIP_DIALOG_TEXT"));
		
		active = s.get(prefix + "TooltipDialogIsActive", false, GuestConfig.INSTANCE.isAllowed(GuestPermission.MENU_BUDDIES_SCREEN));
		
		action = ((ExtraDataFactory)ProtocolRegistry.getInstance().getFactory()).readActionOptional(s,prefix + "TooltipDialogAction", false);
		
		if(action == null)
		{
			// no configured action: fall back to the Facebook connect action
			action = (ProtocolAction) ProtocolRegistry.getInstance().getFactory().createFromEnum(OverlayType.FBConnect, 100);
			// The fallback action carries FBConnectPopupNeeded set to "false".
			action.setParam("FBConnectPopupNeeded", Boolean.toString(false));
		}
		
		
		
	}
	
	public void setActive(boolean isActive)
	{
		try{
			// The config value still wins; isActive only applies when TooltipDialogIsActive is
			// missing. If the read throws, the error is printed, active keeps its old value and
			// nothing is stored.
			active = s.get(prefix + "TooltipDialogIsActive", false, isActive);
			BaseApplication.putData(DATA_KEY, this);
		}
		catch(Exception e){e.printStackTrace();}
	}
	
	
	@Override
	public void appendTo(StringBuffer sb) {
		super.appendTo(sb);
		sb.append("title = "+title);
		sb.append("\n");
		sb.append("isActive = "+active);
		sb.append("\n");
		sb.append("----\n");
		
	}


	@Override
	protected MessageKind getType() {
		return DataType.TOOLTIP_DIALOG;
	}

	

	
	
	

}
