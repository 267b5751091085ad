/*
 * Button action that publishes one Open Graph item, built by ProtocolAction from its config when
 * the action is created. It wraps the item in a single-element list and starts a
 * PublishOpenGraphTask with it.
 */
package alnovio;

import java.util.ArrayList;

class PostUrlAction extends ButtonStyle {

    final ProtocolAction protocolAction;
    final OpenGraphData post;

    PostUrlAction(ProtocolAction action, OpenGraphData data) {
        protocolAction = action;
        post = data;
    }

    @Override
    protected boolean execute() {
        ArrayList<OpenGraphData> parms = new ArrayList<>();
        parms.add(post);
        new PublishOpenGraphTask().execute(parms);
        return false;
    }
}
