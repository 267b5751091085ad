/*
 * Extends a button element with settings read from extra data: an optional protocol action, a font
 * style, a visibility delay and a type. It also reads optional sale data and fee text, and appends
 * the fees to the button label. On click, the configured action's handler is used, with the
 * button's own click handler linked as its only child.
 */
package alnovio;

import com.telletia.holdem.protocol.dataobjects.SaleData;

import java.util.ArrayList;

public class ActionUiElement extends ButtonData
{
	public SaleData saleData;

	public ProtocolAction actions;
	public FontStyle fontStyle;
	public long visibilityDelay;
	private final int zero = 0;
	/**
	 * Stays -1 when no Type entry is configured.
	 */
	public int type = -1;
	private String entryFeeText;
	private String houseFeeText;

	public ActionUiElement(ActionHandler action, String key)
	{
		super(action, key);
	}

	public ActionUiElement(ConfigReader reader, String prefix) throws ConfigException
	{
		super(reader, prefix);

		//Actions
		ArrayList<ExtraDataEntry> actions = ExtraDataReader.readExtraDataList(reader, prefix, "Actions");
		if (actions != null && actions.size() > 0)
		{
			// Only the first configured action is kept.
			this.actions = (ProtocolAction) actions.get(0);
		}

		//FontStyle
		ArrayList<ExtraDataEntry> fontStyleList = ExtraDataReader.readExtraDataList(reader, prefix, "FontStyle");
		if (fontStyleList != null)
		{
			this.fontStyle = (FontStyle) fontStyleList.get(0);
		}

		this.visibilityDelay = ExtraDataReader.readExtraLong(reader, prefix, "VisibilityDelay", false, this.zero);
		this.type = ExtraDataReader.readExtraInt(reader, prefix, "Type", false, -1);

		loadSaleData(reader, prefix);
		loadFees(reader, prefix);
	}

	private void loadFees(ConfigReader reader, String prefix) throws ConfigException
	{
		final long noFee = -1;
		long entryFee = noFee;
		long houseFee = noFee;
		// Load entry fee and house fee.
		final String entryFeeKey = prefix + "EntryFee";
		final String houseFeeKey = prefix + "HouseFee";
		// The house fee is read only when an entry fee key exists, so a house fee on its own is
		// never loaded.
		if (reader.containsKey(entryFeeKey))
		{
			entryFee = reader.getLong(entryFeeKey, false, noFee);
			houseFee = reader.getLong(houseFeeKey, false, noFee);
		}

		// Formats text accordingly.
		entryFeeText = entryFee > 0 ? MoneyFormat.formatCompact(entryFee) : null;
		houseFeeText = houseFee > 0 ? MoneyFormat.formatCompact(houseFee) : null;
		// Only positive fees produce text. With entry 1000 and house 100, the label gains both
		// formatted values joined by " + ". With only an entry fee, the label gains just that
		// value. With no entry fee, the label is unchanged.
		String feeText = entryFeeText;
		if (entryFeeText != null && houseFeeText != null)
		{
			feeText = entryFeeText + " + " + houseFeeText;
		}
		// If we have fees, adds them to the text.
		this.text = (feeText != null) ? this.text + " " + feeText : text;
	}

	/** Reads optional sale data. **/
	private void loadSaleData(ConfigReader reader, String prefix) throws ConfigException
	{
		String key = prefix + "PaymentOption.";
		// Sale data is built only when a ProductId exists under the PaymentOption. prefix;
		// otherwise saleData stays null.
		if (reader.get(key + "ProductId") != null)
		{
			saleData = new SaleData(reader, key);
		}
	}

	@Override
	public ActionHandler createClickHandler(ScreenHost screen)
	{
		ActionHandler handler;

		// Actions
		if (actions == null)
		{
			// Without a configured action, the base click handler is returned unchanged.
			handler = super.createClickHandler(screen);
		}
		else
		{
			handler = actions.createHandler(screen);
			// The base handler becomes the sole child of the action's handler, so a click reaches
			// both.
			handler.setChildren(new ActionHandler[] { super.createClickHandler(screen) }); // link actions
		}

		return handler;
	}

	@Override
	public void appendDebug(StringBuffer sb)
	{
		super.appendDebug(sb);
		sb.append("actions = " + actions).append("\n");
		sb.append("fontStyle = " + fontStyle).append("\n");
		sb.append("visibilityDelay = " + visibilityDelay).append("\n");
		sb.append("type = " + type);
		sb.append("----\n");
	}
}
