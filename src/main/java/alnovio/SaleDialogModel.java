/*
 * Popup model for a sale offer. The constructor reads the base popup, derives SaleData from it,
 * and builds one StyledText per label from sale values, localized strings and optional font styles
 * found in the popup's extra data. getSkuTitles names the single SKU to look up. applyPrices then
 * takes store prices keyed by SKU, shows the store price, and works out the previous price and the
 * saving from creditsMultiplier.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.holdem.protocol.dataobjects.SaleData;
import com.telletia.infra.application.BaseApplication;

import java.util.ArrayList;
import java.util.Map;

public class SaleDialogModel extends Popup {
	/* UI text and text style */
	public StyledText titleLabel;	
	public StyledText subtitleLabel;
	public StyledText creditsLabel;
	public StyledText getLabel;
	public StyledText amountLabel;	
	public StyledText previousAmountLabel;
	public StyledText savePercentageLabel;
	public StyledText saveAmountLabel;
	public StyledText currentPriceLabel;
	public StyledText previousPriceLabel;
	public StyledText savePercentageCaption;
	public StyledText saveAmountCaption;

	/* Purchase info. */
	public String originTag = "server_origin";
	/**
	 * Derived from this popup in the constructor; it supplies the SKU, prices, currency symbol and
	 * credits.
	 */
	private SaleData saleData;
	
	public int stampType;
	public String coinIconUrl;
	public long gamePopupDelay;
	public ProtocolAction inGameDelayedAction;
	public boolean supportGlowAnimation;
	/**
	 * Ratio of price to previous price; it stays 0 when there is no previous price.
	 */
	public float creditsMultiplier;
	
	public String saleId;
	public SaleDialogModel(ConfigReader configReader, String prefix) throws ConfigException {
		super(configReader, prefix);

	    // The config prefix also serves as the sale id.
	    this.saleId = prefix;
	    
		BalanceManager manager = TelletiaPokerApplication.getInstance().getGameState();
		
		// title and style are set by the base constructor, so these lines must follow super();
		// a null style leaves the labels unstyled.
		titleLabel = new StyledText(title, (style != null ? style.titleFontStyle : null));
		subtitleLabel = new StyledText(subtitle, (style != null ? style.subTitleFontStyle : null));
		saleData = SaleData.fromPopup(this, true);
		// showCreditsAmount chooses between the comma-formatted credit count and the configured
		// credits text.
		String creditsText = saleData.showCreditsAmount
				? MoneyFormat.formatWithCommas(saleData.credits)
				: saleData.creditsText;
		creditsLabel = new StyledText(creditsText, loadLocalizedText(configReader, prefix, "CreditsFontStyle"));
		getLabel = new StyledText(manager.getText("SALE_DIALOG_GET_LABEL"), loadLocalizedText(configReader, prefix, "GetLabelFontStyle"));
		// The label text is the symbol followed by the price, e.g. "$" and 4.99 give "$4.99".
		amountLabel = new StyledText(saleData.currencySymbol + saleData.price, loadLocalizedText(configReader, prefix, "AmountFontStyle"));
		// The previous price, save percentage and save amount labels exist only when SaleData has
		// those values and stay null otherwise, which applyPrice checks.
		if (saleData.previousPrice != null) {
			previousAmountLabel = new StyledText(saleData.currencySymbol + saleData.previousPrice, loadLocalizedText(configReader, prefix, "PreviousAmountFontStyle"));
		}
		if (saleData.savePercentage != null) {
			savePercentageLabel = new StyledText(saleData.savePercentage, loadLocalizedText(configReader, prefix, "SaveAmountPercentageStyle"));
		}
		if (saleData.saveAmount != null) {
			saveAmountLabel = new StyledText(saleData.currencySymbol + saleData.saveAmount, loadLocalizedText(configReader, prefix, "SaveAmountStyle"));
		}
		currentPriceLabel = new StyledText(manager.getText("SALE_DIALOG_CURRENT_PRICE_LABEL"), loadLocalizedText(configReader, prefix, "CurrentPriceLabelStyle"));
		previousPriceLabel = new StyledText(manager.getText("SALE_DIALOG_PREVIOUS_PRICE_LABEL"), loadLocalizedText(configReader, prefix, "PreviousPriceLabelStyle"));
		savePercentageCaption = new StyledText(manager.getText("SALE_DIALOG_SAVE_PERCENTAGE_LABEL"), loadLocalizedText(configReader, prefix, "SavePercentageLabelStyle"));
		saveAmountCaption = new StyledText(manager.getText("SALE_DIALOG_SAVE_AMOUNT_LABEL"), loadLocalizedText(configReader, prefix, "SaveAmountLabelStyle"));
		
		/* Get the stamp type. */
		stampType = ExtraDataReader.readExtraInt(configReader, prefix, "StampType", false, -1);
		
		/* Get the coin icon URL. */
		coinIconUrl = ExtraDataReader.readExtraString(configReader, prefix, "CoinIconUrl", false, null);

		/* Get the ingame popup delay. */
		gamePopupDelay = ExtraDataReader.readExtraLong(configReader, prefix, "GamePopupDelay", false, -1L);
		
		// The extra data entry is cast to ProtocolAction with no check.
		inGameDelayedAction = (ProtocolAction)ExtraDataReader.readExtraData(configReader, prefix, "InGameDelayedAction");
		
		// Without a SupportGlowAnimation entry, the app-wide game setting is used as the fallback.
		supportGlowAnimation = ExtraDataReader.readExtraBoolean(configReader, prefix, "SupportGlowAnimation", false, ((GameSettingsData) BaseApplication.getApp().getConfigManager().getConfig()).supportGlowAnimation);
		
		/* Pre-calculate the ratio used to derive the previous price from the store price. */
		if (saleData.previousPrice != null) {
			// E.g. a price of 4.99 and a previous price of "9.99" give a multiplier of about
			// 0.4995.
			creditsMultiplier = saleData.price / Float.parseFloat(saleData.previousPrice);
		}
	}
	
	/**
	 * Returns the first entry of the attribute's extra data list as a FontStyle, or null when
	 * there is no list.
	 */
	private FontStyle loadLocalizedText(ConfigReader configReader, String prefix, String attribute) throws ConfigException {
		ArrayList<ExtraDataEntry> list = ExtraDataReader.readExtraDataList(configReader, prefix, attribute);
		return (list != null) ? (FontStyle)list.get(0) : null;
	}

	@Override
	public String[] getSkuTitles() {
		// An empty array when there is no sale data, otherwise only the sale's SKU.
		return saleData != null
				? new String[] {saleData.sku}
				: new String[] {};
	}

	@Override
	public void applyPrices(Map<String, PriceData> prices) {
		// A missing price for the SKU leaves the configured labels as they are.
		if (saleData != null) {
			PriceData price = prices.get(saleData.sku);
			if (price != null) {
				applyPrice(price);
			}
		}
	}

	private void applyPrice(PriceData price) {
		// The store's price text replaces the configured price.
		amountLabel.text = price.getValue();
		if (previousAmountLabel != null) {
			// Any exception is logged and ends the update, keeping whichever labels were already
			// set.
			try {
				PriceValue value = PriceFormatter.parse(price.getValue());
				double amount = value.getAmount();
				// A zero or negative parsed amount leaves the previous and saving labels
				// unchanged.
				if (amount > 0d) {
					// Undoes the discount, e.g. a store amount of 4.99 with a multiplier of 0.4995
					// gives about 9.99.
					double previous = amount / creditsMultiplier;
					// Rounds up to a whole number and subtracts one cent, so 9.99 becomes 10 and
					// then 9.99, and 12.30 becomes 12.99.
					double previousPrice = (Math.ceil(previous) - 0.01d);

					// calculate the economy amount (old amount - new amount), rounded to the nearest .5
					double economy = Math.round((previous - amount) * 2) / 2d;

					// The saving comes from the unrounded previous value, e.g. 9.99 minus 4.99
					// gives 5.0, and both labels are formatted from the parsed store value.
					previousAmountLabel.text = PriceFormatter.format(value, previousPrice, -1);
					if (saveAmountLabel != null) {
						saveAmountLabel.text = PriceFormatter.format(value, economy, 1);
					}
				}
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}
	
}
