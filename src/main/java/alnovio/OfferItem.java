package alnovio;

import com.telletia.holdem.protocol.dataobjects.SaleData;

import java.util.HashMap;
import java.util.Map;

/**
 * A popup button of an offer: its id (999 marks the popup's close button), the sale it sells
 * (PaymentOption. node with a ProductId, when any) and the handlers an offer dialog runs for its
 * action keys.
 */
public class OfferItem extends PopupButton
{
	public int                           id = -1;
	public SaleData                      saleData;
	public final Map<Object, ActionHandler> actions = new HashMap<Object, ActionHandler>();

	public OfferItem(ConfigReader reader, String prefix) throws ConfigException
	{
		super(reader, prefix);
		id = reader.getIntOrDefault(prefix + "Id", false, -1);
		if (reader.containsKey(prefix + "PaymentOption.ProductId"))
		{
			saleData = new SaleData(reader, prefix + "PaymentOption.");
		}
	}

	public OfferItem(ButtonStyle style, String label)
	{
		super(style, label);
	}
}
