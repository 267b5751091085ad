package com.telletia.infra.protocol.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

import alnovio.ConfigException;
import alnovio.ConfigReader;

/**
 * One purchasable option of a payment method, as sent in LIST_PAYMENT_METHODS under
 * Elements&lt;i&gt;.Options&lt;j&gt;. (an amount of chips for a price). Parcelable so a preset list can
 * travel in an intent.
 */
public class PaymentOptionData implements Parcelable
{
	public int    paymentId;      // payment type of the option (1/2 PayPal, 4 Google in-app, 10 Amazon in-app)
	public String optionId;       // server id of the option, sent back with startPurchase
	public String productCode;    // store SKU
	public String price;          // display price, e.g. "4.99"
	public String currency;       // currency symbol or code shown before the price
	public String name;
	public String bonus;
	public String description;
	public String imageUrl;
	public float  priceValue;     // numeric price
	public String extraInfo;
	public long   amount;         // chips given
	public long   previousAmount; // chips before the sale (equals amount when no sale)
	public String label;          // text shown in a method chooser

	public PaymentOptionData(ConfigReader reader, String prefix, int methodType) throws ConfigException
	{
		optionId       = reader.getString(prefix + "OptionId", true);
		paymentId      = reader.getInt(prefix + "PaymentId", false, methodType);
		productCode    = reader.getString(prefix + "ProductCode", false, optionId);
		price          = reader.getString(prefix + "Price", false, "");
		currency       = reader.getString(prefix + "Currency", false, "");
		name           = reader.getString(prefix + "Name", false, "");
		bonus          = reader.getString(prefix + "Bonus", false, "");
		description    = reader.getString(prefix + "Description", false, "");
		imageUrl       = reader.getString(prefix + "ImageUrl", false, null);
		priceValue     = reader.getFloat(prefix + "PriceValue", false, parsePrice(price));
		extraInfo      = reader.getString(prefix + "ExtraInfo", false, "");
		amount         = reader.getLong(prefix + "Amount", false, 0L);
		previousAmount = reader.getLong(prefix + "PreviousAmount", false, amount);
		label          = reader.getString(prefix + "Label", false, null);
		if (label == null)
		{
			label = (name.length() > 0 ? name + " " : "") + currency + price;
		}
	}

	private static float parsePrice(String text)
	{
		if (text == null)
		{
			return 0f;
		}
		String digits = text.replaceAll("[^0-9.]", "");
		try
		{
			return digits.length() == 0 ? 0f : Float.parseFloat(digits);
		}
		catch (NumberFormatException e)
		{
			return 0f;
		}
	}

	protected PaymentOptionData(Parcel in)
	{
		paymentId      = in.readInt();
		optionId       = in.readString();
		productCode    = in.readString();
		price          = in.readString();
		currency       = in.readString();
		name           = in.readString();
		bonus          = in.readString();
		description    = in.readString();
		imageUrl       = in.readString();
		priceValue     = in.readFloat();
		extraInfo      = in.readString();
		amount         = in.readLong();
		previousAmount = in.readLong();
		label          = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeInt(paymentId);
		out.writeString(optionId);
		out.writeString(productCode);
		out.writeString(price);
		out.writeString(currency);
		out.writeString(name);
		out.writeString(bonus);
		out.writeString(description);
		out.writeString(imageUrl);
		out.writeFloat(priceValue);
		out.writeString(extraInfo);
		out.writeLong(amount);
		out.writeLong(previousAmount);
		out.writeString(label);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Parcelable.Creator<PaymentOptionData> CREATOR = new Parcelable.Creator<PaymentOptionData>()
	{
		@Override
		public PaymentOptionData createFromParcel(Parcel in)
		{
			return new PaymentOptionData(in);
		}

		@Override
		public PaymentOptionData[] newArray(int size)
		{
			return new PaymentOptionData[size];
		}
	};

	@Override
	public String toString()
	{
		return "PaymentOptionData{type=" + paymentId + ", optionId=" + optionId + ", product=" + productCode + ", price=" + currency + price + ", amount=" + amount + "}";
	}
}
