/*
 * Collects a PurchaseButton's settings through chained setters; build passes the builder to the
 * PurchaseButton constructor, which can read the values back through the static getters. Unset
 * fields keep Java defaults: null, zero or false.
 */
package alnovio;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.telletia.holdem.components.customViews.PurchaseButton;
import com.telletia.holdem.protocol.dataobjects.SaleData;

public class PurchaseButtonBuilder
{
	private int amount;
	private Context context;
	private Drawable icon;
	private Drawable background;
	private boolean enabled;
	private SaleData saleData;
	private int count;

	/**
	 * Static getters expose a given builder's private fields, so code receiving only the builder,
	 * such as the PurchaseButton constructor, can read them.
	 */
	public static Context getContext(PurchaseButtonBuilder b)
	{
		return b.context;
	}
	
	public static Drawable getIcon(PurchaseButtonBuilder b)
	{
		return b.icon;
	}
	
	public static Drawable getBackground(PurchaseButtonBuilder b)
	{
		return b.background;
	}
	
	public static int getAmount(PurchaseButtonBuilder b)
	{
		return b.amount;
	}
	
	public static SaleData getSaleData(PurchaseButtonBuilder b)
	{
		return b.saleData;
	}
	
	public static int getCount(PurchaseButtonBuilder b)
	{
		return b.count;
	}
	
	public static boolean isEnabled(PurchaseButtonBuilder b)
	{
		return b.enabled;
	}

	public PurchaseButtonBuilder setContext(Context context)
	{
		this.context = context;
		return this;
	}

	public PurchaseButtonBuilder setIcon(Drawable icon)
	{
		this.icon = icon;
		return this;
	}

	public PurchaseButtonBuilder setBackground(Drawable background)
	{
		this.background = background;
		return this;
	}

	public PurchaseButtonBuilder setSaleData(SaleData data)
	{
		saleData = data;
		
		return this;
	}

	public PurchaseButtonBuilder setAmount(int amount)
	{
		this.amount = amount;
		return this;
	}

	/**
	 * Unlike the other setters, setCount and setEnabled return void, so they cannot be chained and
	 * must be called as separate statements.
	 */
	public void setCount(int hraRemaining)
	{
		this.count = hraRemaining;
	}

	/**
	 * Each call creates a new PurchaseButton from this builder as it stands.
	 */
	public PurchaseButton build()
	{
		return new PurchaseButton(this);
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
}
