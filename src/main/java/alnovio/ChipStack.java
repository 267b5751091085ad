package alnovio;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

/** A player's chips on the seat: a chip icon with the balance written beside it. */
public class ChipStack extends PlainGroup {

	private final SkinImage icon;
	private final WrappedLabel amount;

	public ChipStack(Player player) {
		icon = new SkinImage(PokerTable.defaultSkin, "chip_stack");
		ResourceRegion font = AssetManager.getInstance().getFont("Britannic_Bold.ttf", 20);
		amount = new WrappedLabel("", new LabelStyle(font, Color.WHITE));
		setBalance(player.balance);
		addActor(icon);
		addActor(amount);
	}

	/** Shows the balance, e.g. 1500 as "1,500". */
	public void setBalance(long balance) {
		amount.setText(MoneyFormat.formatWithCommas(balance));
		amount.setPosition(icon.getWidth(), (icon.getHeight() - amount.getHeight()) / 2f);
	}

	@Override
	public float getWidth() {
		return icon.getWidth() + amount.getWidth();
	}

	@Override
	public float getHeight() {
		return icon.getHeight();
	}
}
