/*
 * Shows a timed sale with a live counter of the time left. Once the views exist, bindViews starts
 * a one-second countdown from the stored end time, and onBeforeShow refreshes the counter text.
 * When the timer finishes, the sale is marked over and the dialog dismisses itself. The saleActive
 * flag is set by each refresh and by the finish callback, and it decides which ticker event
 * dismiss posts.
 */
package alnovio;

import android.content.Context;
import android.os.CountDownTimer;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.holdem.components.customViews.GradientTextView;
import com.telletia.infra.activities.base.BaseActivity;

public class LimitedTimeSaleDialog extends BaseSaleDialog {

    GradientTextView counterValueView;
    private GradientTextView counterLabelView;

    private LimitedTimeSale saleData;
    private CountDownTimer countDownTimer;
    private long remainingMillis;

    private boolean saleActive;

    public LimitedTimeSaleDialog(Context context, BaseActivity activity, LimitedTimeSale saleData) {
        super(context, activity, saleData);
        this.saleData = saleData;
        this.saleActive = true;
    }

    /**
     * Set dialog layout
     */
    @Override
    protected void setLayout() {
        // Picks one of the two layouts by screen type.
        int layoutId = AppUtil.selectBySreenType(R.layout.limited_time_sale_dialog_layout, R.layout.limited_time_sale_dialog_layout_wqxga);
        setContentView(layoutId);
    }

    @Override
    protected void onViewCreated() {

        super.onViewCreated();

        counterValueView = (GradientTextView)findViewById(R.id.limitedTimeSaleCounterValue);
        counterLabelView = (GradientTextView)findViewById(R.id.limitedTimeSaleCounterLabel);
        counterLabelView.setText(TelletiaPokerApplication.getInstance().getGameState().getText("SALE_POPUP_EXPIRES_TEXT"));
    }

    /**
     * Do any pre-show layout activity
     */
    @Override
    protected void onBeforeShow() {
        updateCounterText();
        super.onBeforeShow();
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // updateCounterText writes to counterValueView, so onViewCreated must have found that view
        // before this runs.
        startCountdown();
    }

    @Override
    protected void onStart() {

        // Each start of a server-origin sale with the ticker on resets its end time to now plus
        // the duration: a 3,600,000 ms sale started at time T ends at T + 3,600,000.
        if (saleData.originTag.equals("server_origin") && saleData.tickerEnable) {
            startSale(saleData);
        }
    }

    @Override
    protected void onFinished() {

    }

    public static void startSale(LimitedTimeSale sale) {
        sale.endTime = System.currentTimeMillis() + sale.saleDuration;
        persistSale(sale, "LimitedTimeSaleData");
        saveSaleData(sale);
    }

    public static void saveSaleData(LimitedTimeSale sale) {
        // Without a config nothing is written, the expire time included.
        if (sale.getConfig() != null) {
            PreferenceStore.INSTANCE.put("LimitedTimeSaleData", sale.getConfig().toString());
            PreferenceStore.INSTANCE.put("LimitedTimeSaleDataPrefix", sale.getPrefix());
            PreferenceStore.INSTANCE.put("LimitedTimeSaleExpireTime", String.valueOf(sale.endTime));
        }
    }

    @Override
    public void dismiss() {
        // Cancelling stops further ticks and the finish callback, which would otherwise call
        // dismiss again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        postTickerEvent();
        super.dismiss();
    }

    private void postTickerEvent() {

        TickerEvent event = null;

        // An active sale with the ticker on gives SHOW_TICKER, and an ended sale gives SALE_ENDED
        // whatever the ticker flag. An active sale without the ticker posts nothing.
        if (saleActive && saleData.tickerEnable) {
            event = new TickerEvent(TickerState.SHOW_TICKER);
        } else if (!saleActive) {
            event = new TickerEvent(TickerState.SALE_ENDED);
        }

        if (event != null) {
            eventBus.dispatchEvent(event);
        }
    }

    private void updateCounterText() {

        refreshRemaining();
        String counterText = AppUtil.formatDuration(remainingMillis);
        counterValueView.setText(counterText);
    }

    private void refreshRemaining() {
        remainingMillis = saleData.endTime - System.currentTimeMillis();
        // Zero or less counts as ended: an end time 90,000 ms ahead stays active, and one 5,000 ms
        // past does not.
        if (remainingMillis > 0) {
            saleActive = true;
        } else {
            saleActive = false;
        }
    }

    private void startCountdown() {
        updateCounterText();
        // An ended sale gets its counter text but no timer.
        if (saleActive) {
            countDownTimer = new SaleCountDownTimer(this, remainingMillis, 1000);
            countDownTimer.start();
        }
    }

    final void onCountdownFinished() {
        // Clearing the flag first makes dismiss post SALE_ENDED.
        saleActive = false;
        LimitedTimeSaleDialog.this.dismiss();
    }
}
