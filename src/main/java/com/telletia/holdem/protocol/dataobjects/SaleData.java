package com.telletia.holdem.protocol.dataobjects;

import alnovio.ConfigException;
import alnovio.ConfigReader;
import alnovio.MoneyFormat;
import alnovio.Popup;

/**
 * Sale information of one purchasable item: the store SKU, the price (and the price before the
 * sale), the chips given (and before the sale) and the texts shown for them. Read from a sale popup
 * (keys under ExtraData.), from a button's PaymentOption. node, or built from a server payment
 * option.
 */
public class SaleData
{
	/** Store SKU the price is looked up by. */
	public String  sku;
	/** Current price as a number, and the text put before it (the currency symbol). */
	public float   price;
	public String  pricePrefix    = "";
	public String  currencySymbol = "";
	/** Price before the sale, as given by the server; null when there is none. */
	public String  previousPrice;
	/** Saving texts; null when not given. */
	public String  savePercentage;
	public String  saveAmount;
	/** Chips given, and chips before the sale (equal when there is no sale). */
	public long    amount;
	public long    originalAmount;
	public String  amountText         = "";
	public String  originalAmountText = "";
	/** Credits of a sale popup: either a number (credits based) or a free text. */
	public long    credits;
	public long    creditsAmount;
	public String  creditsText        = "";
	public boolean showCreditsAmount;
	public boolean isCreditsBased;

	/**
	 * From a server payment option.
	 */
	public SaleData(long previousAmount, long amount, String optionId, String bonus, String amountText)
	{
		this.sku                = optionId;
		this.amount             = amount;
		this.originalAmount     = previousAmount;
		this.amountText         = amountText;
		this.originalAmountText = MoneyFormat.formatWithCommas(previousAmount);
		this.credits            = amount;
		this.creditsAmount      = amount;
		this.creditsText        = amountText;
		this.showCreditsAmount  = true;
		this.isCreditsBased     = true;
	}

	/**
	 * From a config node such as a button's "PaymentOption." (ProductId required).
	 */
	public SaleData(ConfigReader reader, String prefix) throws ConfigException
	{
		sku      = reader.getString(prefix + "ProductId", true);
		read(reader, prefix);
	}

	private SaleData()
	{
	}

	/**
	 * Reads the sale of a popup.
	 *
	 * @param popup         the popup, which keeps its config reader and prefix
	 * @param fromExtraData true when the sale keys sit under the popup's ExtraData. node, false
	 *                      when they sit right under its prefix
	 * @return the sale, or null when the popup kept no config
	 */
	public static SaleData fromPopup(Popup popup, boolean fromExtraData) throws ConfigException
	{
		ConfigReader reader = popup.getConfig();
		if (reader == null)
		{
			return null;
		}
		String prefix = (popup.getPrefix() != null ? popup.getPrefix() : "") + (fromExtraData ? "ExtraData." : "");

		SaleData data = new SaleData();
		data.sku      = reader.getString(prefix + "Sku", false, reader.getString(prefix + "ProductId", false, null));
		data.read(reader, prefix);
		return data;
	}

	private void read(ConfigReader reader, String prefix) throws ConfigException
	{
		currencySymbol = reader.getString(prefix + "CurrencySymbol", false, "$");
		pricePrefix    = currencySymbol;
		price          = reader.getFloat(prefix + "Price", false, 0f);
		previousPrice  = reader.getString(prefix + "PreviousPrice", false, null);
		savePercentage = reader.getString(prefix + "SavePercentage", false, null);
		saveAmount     = reader.getString(prefix + "SaveAmount", false, null);

		amount         = reader.getLong(prefix + "Amount", false, reader.getLong(prefix + "Credits", false, 0L));
		originalAmount = reader.getLong(prefix + "PreviousAmount", false, amount);
		amountText         = MoneyFormat.formatWithCommas(amount);
		originalAmountText = MoneyFormat.formatWithCommas(originalAmount);

		credits        = reader.getLong(prefix + "Credits", false, amount);
		creditsAmount  = credits;
		creditsText    = reader.getString(prefix + "CreditsText", false, MoneyFormat.formatWithCommas(credits));
		// a sale shows its credits as a number unless it gives a text of its own
		isCreditsBased = reader.getBoolean(prefix + "IsCreditsBased", false, !reader.containsKey(prefix + "CreditsText"));
		showCreditsAmount = reader.getBoolean(prefix + "ShowCreditsAmount", false, isCreditsBased);

	}

	@Override
	public String toString()
	{
		return "SaleData{sku=" + sku + ", price=" + pricePrefix + price + ", previousPrice=" + previousPrice + ", amount=" + amount + ", originalAmount=" + originalAmount + "}";
	}
}
