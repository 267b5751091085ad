package alnovio;

import com.telletia.infra.protocol.dataobjects.PaymentMethodData;
import com.telletia.infra.protocol.dataobjects.PaymentOptionData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A payment method as the payments screen shows it (PayPal, credit card, Google in-app, Amazon
 * in-app...), with its options made into {@link OptionItem}s.
 */
public class PaymentMethod
{
	private final int              type;
	private final String           code;
	private final String           name;
	private final List<OptionItem> options;

	public PaymentMethod(PaymentMethodData data)
	{
		this.type     = data.type;
		this.code     = data.code;
		this.name     = data.name;

		List<OptionItem> list = new ArrayList<OptionItem>();
		if (data.options != null)
		{
			for (PaymentOptionData o : data.options)
			{
				list.add(new OptionItem(o.paymentId, o.productCode, o.optionId, o.price, o.currency, o.name, o.bonus, o.description, o.imageUrl, o.priceValue, o.extraInfo));
			}
		}
		this.options = Collections.unmodifiableList(list);
	}

	/** The payment type (1/2 PayPal, 4 Google in-app, 10 Amazon in-app). */
	public int getType()
	{
		return type;
	}

	/** The server's code of the method, sent back when a PayPal purchase starts. */
	public String getCode()
	{
		return code;
	}

	public String getName()
	{
		return name;
	}

	public List<OptionItem> getOptions()
	{
		return options;
	}

	@Override
	public String toString()
	{
		return "PaymentMethod{type=" + type + ", code=" + code + ", name=" + name + ", options=" + options.size() + "}";
	}
}
