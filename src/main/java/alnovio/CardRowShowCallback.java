/*
 * Executable that CommunityCardsController queues on a newly created CardRow; when run, it deals
 * the row's cards, animated or not as requested.
 */
package alnovio;

class CardRowShowCallback implements Executable {
	final CommunityCardsController controller;
	final boolean animate;

	CardRowShowCallback(CommunityCardsController controller, boolean animate) {
		this.controller = controller;
		this.animate = animate;
	}

	@Override
	public void execute() {
		controller.cardRow.animateDeal(animate);
	}
}
