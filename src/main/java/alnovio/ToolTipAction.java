package alnovio;

import com.telletia.holdem.activities.base.DPBaseMenuActivity;

class ToolTipAction extends ButtonStyle {

    final ProtocolAction protocolAction;

    ToolTipAction(ProtocolAction action) {
        protocolAction = action;
    }

    /**
     * Runs the action of the tooltip that the menu in front holds (its Facebook or Google
     * connect), as the tooltip's own button does, and returns false to the caller.
     */
    @Override
    protected boolean execute() {
        DPBaseMenuActivity menu = (DPBaseMenuActivity) ActivityHolder.getCurrent();
        menu.getSubBottomMenuFragment().getStateManager().data.action.forActivity(menu).execute();
        return false;
    }
}
