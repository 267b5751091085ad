/*
 * Fills one PaymentMethodData per index, using the count that the TourTableMessage superclass
 * reads under the Elements. prefix. When rebuilt from a Parcel, count is set from the array length
 * so the superclass field agrees with methods. writeToParcel writes only serverPayload and
 * methods.
 */
package com.telletia.infra.protocol.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

import alnovio.ConfigException;
import alnovio.ConfigReader;
import alnovio.ErrorType;
import alnovio.MessageKind;
import alnovio.TourTableMessage;

/**
 * LIST_PAYMENT_METHODS: the payment methods the server offers for a currency. Keys (under the
 * message prefix): ServerPayload, Elements.~Count!, Elements&lt;i&gt;. = a {@link PaymentMethodData}.
 * Parcelable so a preset list can be handed to the payments screen ("PaymentMethodList" extra).
 */
public class PaymentMethodsDataList extends TourTableMessage implements Parcelable
{
	public String              serverPayload;
	private PaymentMethodData[] methods;

	public PaymentMethodsDataList(ConfigReader reader, String prefix) throws ConfigException
	{
		// The count used below comes from the superclass, read under the Elements. prefix.
		super(reader, prefix + "Elements.");
		serverPayload = reader.getString(prefix + "ServerPayload", false, null);
		methods = new PaymentMethodData[count];
		for (int i = 0; i < count; i++)
		{
			// Element i is read under prefix + "Elements" + i + ".", for example Elements0.Type
			// for the first.
			methods[i] = new PaymentMethodData(reader, prefix + "Elements" + i + ".");
		}
	}

	protected PaymentMethodsDataList(Parcel in)
	{
		// A parcelled list carries no reader, so the superclass is given just the message kind.
		super(ErrorType.LIST_PAYMENT_METHODS);
		serverPayload = in.readString();
		methods = in.createTypedArray(PaymentMethodData.CREATOR);
		// count is not parcelled, so it is restored from the rebuilt array's length.
		count = methods.length;
	}

	public PaymentMethodData[] getMethods()
	{
		// Returns the internal array itself, so changes a caller makes to it show in this list.
		return methods;
	}

	/** Same as {@link #getMethods()}. */
	public PaymentMethodData[] getPaymentMethods()
	{
		return methods;
	}

	@Override
	protected MessageKind getMessageKind()
	{
		return ErrorType.LIST_PAYMENT_METHODS;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// The order must match the Parcel constructor: payload first, then methods.
		out.writeString(serverPayload);
		out.writeTypedArray(methods, flags);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Parcelable.Creator<PaymentMethodsDataList> CREATOR = new Parcelable.Creator<PaymentMethodsDataList>()
	{
		@Override
		public PaymentMethodsDataList createFromParcel(Parcel in)
		{
			return new PaymentMethodsDataList(in);
		}

		@Override
		public PaymentMethodsDataList[] newArray(int size)
		{
			return new PaymentMethodsDataList[size];
		}
	};

	@Override
	public void appendDebugInfo(StringBuffer sb)
	{
		super.appendDebugInfo(sb);
		sb.append("serverPayload = ").append(serverPayload).append("\n");
		// Writes one line per method, followed by its options, each indented by two spaces.
		for (PaymentMethodData m : methods)
		{
			sb.append(m).append("\n");
			for (PaymentOptionData o : m.options)
			{
				sb.append("  ").append(o).append("\n");
			}
		}
	}
}
