package alnovio;

import com.telletia.infra.protocol.dataobjects.PaymentMethodData;
import com.telletia.infra.protocol.dataobjects.PaymentMethodsDataList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the payment methods and their options last received from the server
 * (LIST_PAYMENT_METHODS), for the payments screen. Methods without options are left out.
 */
public class PaymentMethodsHolder
{
	private final List<PaymentMethod> methods = new ArrayList<PaymentMethod>();

	/**
	 * Replaces the held methods with those of the message, a {@link PaymentMethodsDataList}.
	 */
	public void load(TourTableMessage message)
	{
		methods.clear();
		if (message instanceof PaymentMethodsDataList)
		{
			PaymentMethodData[] data = ((PaymentMethodsDataList) message).getMethods();
			if (data != null)
			{
				for (PaymentMethodData d : data)
				{
					if (d != null && d.options != null && d.options.length > 0)
					{
						methods.add(new PaymentMethod(d));
					}
				}
			}
		}
	}

	public List<PaymentMethod> getMethods()
	{
		return Collections.unmodifiableList(methods);
	}

	public int getMethodCount()
	{
		return methods.size();
	}

	/** Options of the method; empty for null. */
	public List<OptionItem> getOptions(PaymentMethod method)
	{
		if (method == null)
		{
			return Collections.emptyList();
		}
		return method.getOptions();
	}

	/** Number of options of the method; 0 for null. */
	public int getOptionCount(PaymentMethod method)
	{
		return getOptions(method).size();
	}
}
