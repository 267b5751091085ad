/*
 * Amount range for the slider (minimum, maximum, step and limit) with a seat count and speed and
 * level indices, all final; tourRule and tableType are set only by the longer constructor.
 */
package alnovio;

class SliderTier {
    public final long minAmount;

    public final long maxAmount;
    public final long stepAmount;
    public final long limitAmount;
    public final int seatCount;
    final int speedIndex;
    final int levelIndex;
    public GameCategory tourRule;
		ListCode tableType;
		final BuyInSliderDialog dialog;

    public SliderTier(BuyInSliderDialog d, long minAmount, long maxAmount, long stepAmount, long limitAmount, int seatCount, int speedIndex, int levelIndex) {
			this.dialog = d;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        this.stepAmount = stepAmount;
        this.limitAmount = limitAmount;
        this.seatCount = seatCount;
        this.speedIndex = speedIndex;
        this.levelIndex = levelIndex;
    }

    /**
     * Passes tableCode to the shorter constructor as levelIndex, then adds tourRule and tableType;
     * a tier built with the shorter constructor keeps both null.
     */
    public SliderTier(BuyInSliderDialog d, long minAmount, long maxAmount, long stepAmount, long limitAmount, int seatCount, int speedIndex, GameCategory tourRule, ListCode listCode, int tableCode) {
        this(d, minAmount, maxAmount, stepAmount, limitAmount, seatCount, speedIndex, tableCode);
        this.tourRule = tourRule;
        this.tableType = listCode;
    }
}
