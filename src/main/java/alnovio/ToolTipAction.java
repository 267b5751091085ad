package alnovio;

class ToolTipAction extends ButtonStyle {

    final ProtocolAction protocolAction;

    ToolTipAction(ProtocolAction action) {
        protocolAction = action;
    }

    /**
     * Execution has no effect beyond returning false to the caller.
     */
    @Override
    protected boolean execute() {
        return false;
    }
}
