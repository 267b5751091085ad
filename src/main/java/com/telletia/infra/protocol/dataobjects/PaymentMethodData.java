/*
 * Builds one payment method from ConfigReader keys under a prefix and reads its options one by
 * one. It round-trips through a Parcel with the same fields.
 */
package com.telletia.infra.protocol.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

import alnovio.ConfigException;
import alnovio.ConfigReader;

/**
 * One payment method of LIST_PAYMENT_METHODS (Elements&lt;i&gt;.): its type (1/2 PayPal, 4 Google
 * in-app, 10 Amazon in-app), code, name, image and its options (Options.~Count, Options&lt;j&gt;.).
 */
public class PaymentMethodData implements Parcelable
{
	public int                 type;
	public String              code;
	public String              name;
	public String              imageUrl;
	public PaymentOptionData[] options;

	public PaymentMethodData(ConfigReader reader, String prefix) throws ConfigException
	{
		type     = reader.getInt(prefix + "Type", true);
		// Code defaults to the type's digits. For example, type 4 with no Code key gives "4".
		code     = reader.getString(prefix + "Code", false, String.valueOf(type));
		name     = reader.getString(prefix + "Name", false, "");
		imageUrl = reader.getString(prefix + "ImageUrl", false, null);

		// The option count sizes the array. Options are read under Options0. up to
		// Options<count-1>., and each gets the method's type as its default payment id.
		int count = reader.getInt(prefix + "Options.~Count", true);
		options = new PaymentOptionData[count];
		for (int i = 0; i < count; i++)
		{
			options[i] = new PaymentOptionData(reader, prefix + "Options" + i + ".", type);
		}
	}

	/**
	 * Must read in exactly the order writeToParcel writes: type, code, name, imageUrl, options.
	 */
	protected PaymentMethodData(Parcel in)
	{
		type     = in.readInt();
		code     = in.readString();
		name     = in.readString();
		imageUrl = in.readString();
		options  = in.createTypedArray(PaymentOptionData.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeInt(type);
		out.writeString(code);
		out.writeString(name);
		out.writeString(imageUrl);
		// Typed arrays are written with their length, so createTypedArray rebuilds the same number
		// of options; a null array reads back as null.
		out.writeTypedArray(options, flags);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Parcelable.Creator<PaymentMethodData> CREATOR = new Parcelable.Creator<PaymentMethodData>()
	{
		@Override
		public PaymentMethodData createFromParcel(Parcel in)
		{
			return new PaymentMethodData(in);
		}

		@Override
		public PaymentMethodData[] newArray(int size)
		{
			return new PaymentMethodData[size];
		}
	};

	@Override
	public String toString()
	{
		// Prints only the option count; the options themselves appear in the list's debug output.
		return "PaymentMethodData{type=" + type + ", code=" + code + ", name=" + name + ", options=" + options.length + "}";
	}
}
