/*
 * Mutable holder for one slider entry's texts, amount, table type and tournament data, together
 * with the dialog that owns it; the constructor sets every field.
 */
package alnovio;

class SliderSettings {
    public String name;
    public String subtitle;
    public String code;
    public long amount;
    public String label;
    public ListCode tableType;
    public boolean active;
    public String headerText;
    public String descText;
    public String iconUrl;
    public int tourId;
    public int priority;
    public GameCategory tourRule;
    public int count;
		final BuyInSliderDialog owner;

    /**
     * Arguments are positional and their order differs from the field order: amount follows code
     * and tourId comes before iconUrl, so call sites must match this list.
     */
    public SliderSettings(BuyInSliderDialog owner,String name, String subtitle, String code, long amount, String label, ListCode tableType, boolean active, String headerText, String descText, int tourId, String iconUrl, int priority, int count, GameCategory tourRule) {
			this.owner = owner;
        this.name = name;
        this.subtitle = subtitle;
        this.code = code;
        this.label = label;
        this.tableType = tableType;
        this.active = active;
        this.headerText = headerText;
        this.descText = descText;
        this.tourId = tourId;
        this.iconUrl = iconUrl;
        this.amount = amount;
        this.priority = priority;
        this.count = count;
        this.tourRule = tourRule;
    }
}
