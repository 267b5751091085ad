package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

/**
 * Server action EnterPlatinumZone: shows the platinum host and opens the VIP lobby (screen 106).
 */
public class EnterPlatinumZoneAction extends ButtonStyle {
	final PopupContext screen;
	public EnterPlatinumZoneAction(ProtocolAction action, PopupContext screen) {
		this.screen = screen;
	}

	@Override
	protected boolean execute() {
		TelletiaPokerApplication.getInstance().showPlatinumHost();
		screen.setScreenTransition(PaymentFragmentFactory.createScreenBuilder(screen, 106).build());
		return false;
	}
}
