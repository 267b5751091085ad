package alnovio;

import java.util.ArrayList;
import java.util.List;

/**
 * A runnable click handler for buttons and popups. Subclasses override one of the hooks
 * execute(), onPerform() or onAction(); each default hands on to the next, so whichever hook a
 * subclass overrides is the one that runs. The result is the handler's own "consumed" flag:
 * true when the handler took over the flow (for example it keeps its popup), false otherwise.
 * Follow-up handlers added with addActions run after the main one, in order.
 */
public class ActionHandler {

	private List<ActionHandler> followUps;

	public ActionHandler() {
	}

	/** Runs the main hook and then every follow-up handler. */
	public boolean performClick() {
		boolean result = perform();
		if (followUps != null) {
			for (ActionHandler next : new ArrayList<ActionHandler>(followUps)) {
				try {
					next.performClick();
				} catch (RuntimeException e) {
					Logger.error(this, "follow-up action failed", e);
				}
			}
		}
		return result;
	}

	/** Same as performClick, for callers that run a handler they were given. */
	public boolean handle() {
		return performClick();
	}

	/** Runs the main hook only. */
	protected boolean perform() {
		return execute();
	}

	protected boolean execute() {
		return onPerform();
	}

	protected boolean onPerform() {
		return onAction();
	}

	protected boolean onAction() {
		return false;
	}

	/** Adds handlers that run after this one; nulls are skipped. */
	public void addActions(ActionHandler... actions) {
		if (actions == null) {
			return;
		}
		for (ActionHandler a : actions) {
			if (a != null && a != this) {
				if (followUps == null) {
					followUps = new ArrayList<ActionHandler>();
				}
				followUps.add(a);
			}
		}
	}

	/** Replaces the follow-up handlers with the given ones. */
	public void setChildren(ActionHandler[] children) {
		followUps = null;
		addActions(children);
	}
}
