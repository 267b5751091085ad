/*
 * Event manager for the table screen that owns the action panel: it places an ActionPanelView on
 * the root when the panel is created and takes its stage from the screen stage id. showPanel hands
 * the mode and action to the panel's runWhenReady. Besides the base events it registers
 * ACCOUNT_INFO, which refreshes the current scene's account when a scene exists.
 */
package alnovio;

import com.telletia.dragonplaypoker.R;

public class TableScreenController extends EventManager
{
	ActionPanel panel;
	
	@Override
	protected void createPanel()
	{
		panel = new ActionPanelView();
		root.addPanel( panel );
	}
	
	@Override
	public ActionPanel getPanel()
	{
		return panel;
	}

	@Override
	protected GameScreenGroup getStage()
	{
		return GameAudio.INSTANCE.getStage(StageId.SCREEN_STAGE);
	}			

    public void showPanel( PanelMode panelMode, CallBetAction action )
    {
    	getPanel().runWhenReady( new PanelModeCallback(this, panelMode, action) );
    }    
    
    @Override
    protected void registerEvents(EventBus eb_register)
	{
    	super.registerEvents(eb_register);
    	
    	eb_register.register(ErrorType.ACCOUNT_INFO);
	}
    
    @Override
    protected void onEvent(MessageKind type, BaseMessage message)
    {
    	super.onEvent( type, message );
		if (type.getId() == R.id.enum_infra_type) {
				
				switch ((ErrorType)type) {
					case ACCOUNT_INFO:
						onAccountInfo((AccountInfo) message);
						break;
					default:
						break;
				}
		}
    }

	private void onAccountInfo(final AccountInfo param_oAccount)
	{
		final GameScene scene = getScene();
		if( scene != null )
		{
			scene.refreshAccount();
		}
	}
}
