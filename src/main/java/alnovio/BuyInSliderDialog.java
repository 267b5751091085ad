/*
 * Shows a popup where the player picks a cash table, a tournament or a buy-in amount with a
 * SeekBar, plus/minus buttons and a normal/fast speed radio group. Each constructor picks a
 * SliderMode: a direct buy-in from BuyInInfo, a table list (PICK_A_TABLE) or a tournament list
 * (TOUR_SLIDER). The lists are split into maps keyed "NORMAL_SPEED" and "FAST_SPEED", and
 * currentSpeed chooses which list the slider indexes. initViews binds views, sizes them from the
 * popup background and screen density, then seeds the slider. Each position change runs through
 * onSliderChanged, which builds a SliderTier or SliderSettings and sets selectedAmount;
 * updateTheme then colors the dialog red when that amount exceeds balance.
 */
package alnovio;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.application.BaseApplication;
import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;
import com.telletia.infra.ui.components.EnhancedTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Purchase events arrive through onEvent, and account balance messages arrive through onMessage
 * from the EventBus created in the first constructor.
 */
public class BuyInSliderDialog extends PopupDialog implements EventListener, TourDialogCallback {
    /**
     * These labels are static, so they are shared by every instance; each constructor overwrites
     * some of them, and bindViews, setTitleLayout and setBuyButtonStyle read whatever values were
     * set last.
     */
    private static String sliderTitleBuyIn;
    private static String title;
    private static String fastSpeedLabel;
    private static String normalSpeedLabel;
    private static String playButtonText;
    private static String purchaseButtonText;
    static String buyInButtonText;
    private static String secondaryTitle;
    private static String bottomLabel;
    private static String autoRebuyLabel;
    private TextView amountText;
    private TextView headerText;
    private TextView bottomText;
    EnhancedTextView buyButton;
    private Button backButton;
    private ImageButton closeButton;
    RelativeLayout plusButton;
    RelativeLayout minusButton;
    private ImageView backgroundImage;
    private RadioGroup speedGroup;
    private RadioGroup autoBuyGroup;
    private long initialBuyIn;
    /**
     * Amount for the current slider position: the computed buy-in in BUY_IN, the table minimum in
     * PICK_A_TABLE and tourSettings.amount in TOUR_SLIDER; updateTheme compares it with balance.
     */
    long selectedAmount;
    /**
     * Popup background intrinsic size times density, set in layoutViews; most margins and text
     * sizes are fractions of these two values.
     */
    private float scaledHeight;
    private float scaledWidth;
    SeekBar amountSlider;
    private CountDownTimer countdownTimer;
    /**
     * Built by onSliderChanged for tournament modes 1 and 4; resetSelection clears it, and
     * setBuyButtonStyle and openPaymentScreen read it in those modes, so it must be set first.
     */
    SliderSettings tourSettings;
    FindSeatRequest seatRequest;
    private LinearLayout blindsLayout;
    private TextView smallText;
    private TextView houseFeeText;
    private TextView prizePoolTitle;
    private EnhancedTextView prizeView;
    private ImageButton plusButtonIb;
    private ImageButton minusButtonIb;
    private String pendingSpeed;

    RelativeLayout popupLayout;
    private LinearLayout radioButtons;
    private LinearLayout blindsBuyIn;
    private LinearLayout autoBuyRadio;
    /**
     * Always one of the literals "NORMAL_SPEED" or "FAST_SPEED"; the == comparisons in this class
     * hold because every value assigned here comes from those same interned literals.
     */
    String currentSpeed;
    private TextView titleText;
    private TextView blindsValue;
    private TextView rangeText;
    /**
     * Stays 0 unless the tournament constructor sets it; only values 1 and 4 enable the tournament
     * layout, selection, button icon and payment category, and 4 also shows the house fee and
     * prize-pool title.
     */
    int tourMode;
    /**
     * When false, onExit opens the screen built by TourLauncher with code 101 after handling the
     * game.
     */
    private boolean finishOnClose;
    private String tourPurchaseText;
    private boolean autoBuyInActive;
    /**
     * Holds the inverse of the wanted radio state until layoutViews calls toggleAutoBuy once,
     * which flips it and sets the radio to match.
     */
    boolean autoBuyChecked;
    SliderMode mode;
    /**
     * Saved slider positions, -1 meaning none. currentSpeedIndex picks the slot: tour modes use
     * 0/1 (mode 4 uses 2/3), PICK_A_TABLE uses 4/5 and BUY_IN 6/7, with even slots for normal
     * speed and odd slots for fast.
     */
    int[] speedPositions;
    private String savedCheckbox;
    BaseActivity activity;
    /**
     * Only speeds that have at least one entry get a key, so a map size below 2 means one speed at
     * most.
     */
    Map<String, List<TableDescriptor>> tableLists;
    Map<String, List<TournamentInfo>> tourLists;
    boolean fromTable;
    BuyInInfo buyInInfo;
    /**
     * Application data that supplies the initial speed types and the initial room and tournament
     * slider indexes.
     */
    SliderData sliderData;
    private BalanceManager balanceManager;
    long balance;
    private float density;
    private Typeface boldFont;
    private Typeface regularFont;
    SliderTier tier;
    private EventBus messageHandler;

    /**
     * The base constructor the other two call with a null BuyInInfo. A background drawable selects
     * the fullscreen no-title theme, otherwise CustomDialog. It reads saved positions, registers
     * for PURCHASE_SUCCESS (dismiss removes that listener), loads fonts and subscribes to account
     * messages. A SliderTier is built only when buyInInfo is present.
     */
    public BuyInSliderDialog(BaseActivity activity, BuyInInfo buyInInfo, boolean fromTable, BitmapDrawable background) {
        super(activity, (background != null) ? android.R.style.Theme_NoTitleBar_Fullscreen :
                com.telletia.dragonplaypoker.R.style.CustomDialog);
        tourMode = 0;
        mode = SliderMode.PICK_A_TABLE;
        finishOnClose = true;
        speedPositions = new int[]{-1,-1,-1,-1,-1,-1,-1,-1};
        this.savedCheckbox = PreferenceStore.INSTANCE.getValue("NewSliderCheckboxState");
        this.activity = activity;
        this.tableLists = new HashMap<String, List<TableDescriptor>>();
        this.tourLists = new HashMap<String, List<TournamentInfo>>();
        this.fromTable = fromTable;
        this.buyInInfo = buyInInfo;
        // A stored value replaces the default array; the cast expects an int[] with eight slots,
        // because currentSpeedIndex returns up to 7.
        Object positions_Object = TelletiaPokerApplication.getData("SliderPosition");
        if(positions_Object != null) {
            speedPositions = (int[]) positions_Object;
        }
        this.sliderData = (SliderData) BaseApplication.getData("SliderData");
        this.balanceManager = TelletiaPokerApplication.getInstance().getGameState();
        // A direct buy-in carries its own balance; the list modes read it from the balance
        // manager.
        this.balance = (buyInInfo != null) ? buyInInfo.balance : this.balanceManager.getBalance();
        BaseApplication.getApp().addListener(PurchaseEventType.PURCHASE_SUCCESS, this);
        // Stored inverted because toggleAutoBuy flips it later. Trace: saved "true" gives false
        // here, then the toggle checks the radio and sets true. With no saved value and no
        // buyInInfo it becomes true, and the toggle clears the radio.
        this.autoBuyChecked = savedCheckbox != null? !Boolean.valueOf(savedCheckbox):(buyInInfo != null ? !buyInInfo.autoBuyInDefaultState : true);
        // A null autoBuyInActive counts as inactive, and layoutViews then hides the auto-buy
        // group.
        this.autoBuyInActive = buyInInfo != null && buyInInfo.autoBuyInActive != null ? buyInInfo.autoBuyInActive : false;
        // Deliver touches outside the dialog as ACTION_OUTSIDE
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        GameAudio.INSTANCE.getSoundPlayer().play(com.telletia.dragonplaypoker.R.raw.buy_in_window);
        this.density = AppUtil.getScreenScale(getContext());
        this.boldFont = FontLoader.load(getContext().getResources().getString(com.telletia.dragonplaypoker.R.string.font_britanic_bold), activity, FontSource.ASSETS);
        this.regularFont = FontLoader.load(getContext().getResources().getString(com.telletia.dragonplaypoker.R.string.font_Imperial_Std_Medium), activity, FontSource.ASSETS);
        // Every instance starts in BUY_IN; the list constructors replace the mode right after this
        // constructor returns.
        setMode(SliderMode.BUY_IN);
        if(this.buyInInfo != null){
            this.tier = new SliderTier(this,buyInInfo.buyInMin, buyInInfo.buyInMax, buyInInfo.bigBlind, buyInInfo.smallBlind,
                    buyInInfo.id, buyInInfo.initialBuyInIndex, buyInInfo.purchaseCategory);
        }

        // The subscription lasts until onStop calls unregisterAll.
        this.messageHandler = new EventBus(this);
        this.messageHandler.subscribe(ErrorType.ACCOUNT_BALANCE_UPDATE, ErrorType.ACCOUNT_INFO);
        sliderTitleBuyIn = BaseApplication.getApp().getStrings().getString("SLIDER_TITLE_BUY_IN");
        buyInButtonText = BaseApplication.getApp().getStrings().getString("SLIDER_BUTTON_BUYIN");
        secondaryTitle = BaseApplication.getApp().getStrings().getString("RUSH_BUY_IN_BUTTON");
        bottomLabel = BaseApplication.getApp().getStrings().getString("BLINDS");
        autoRebuyLabel = BaseApplication.getApp().getStrings().getString("SLIDER_RADIO_BUTTON_AUTO_REBUY");
    }

    /**
     * Table-list constructor: message must be a RoomList whose elements are TableDescriptor items.
     * loadTables may already dismiss the dialog when no table has a known speed.
     */
    public BuyInSliderDialog(Activity activity, boolean fromTable, TourTableMessage message) {
        this((BaseActivity)activity, null, fromTable, null);
        this.loadTables(message.getElements());
        setMode(SliderMode.PICK_A_TABLE);
        autoBuyInActive = ((RoomList)message).autoBuyInActive;
        // Same inversion as in the base constructor, but the fallback default comes from the room
        // list message instead of buyInInfo.
        autoBuyChecked = savedCheckbox != null? !Boolean.valueOf(savedCheckbox): !((RoomList)message).autoBuyInDefaultState;
        title = ((RoomList)message).title;
        purchaseButtonText = ((RoomList)message).purchaseButtonText;
        playButtonText = ((RoomList)message).playButtonText;
        fastSpeedLabel = BaseApplication.getApp().getStrings().getString("SLIDER_RADIO_BUTTON_FAST");
        normalSpeedLabel = BaseApplication.getApp().getStrings().getString("SLIDER_RADIO_BUTTON_NORMAL");
    }

    /**
     * Tournament-list constructor: type becomes tourMode and finish becomes finishOnClose. It
     * overwrites the shared secondaryTitle and bottomLabel with the entry-fee and win labels used
     * by bindViews.
     */
    public BuyInSliderDialog(Activity activity, TourTableMessage message, int type, boolean finish) {
        this((BaseActivity)activity, null, false, null);
        this.loadTours(message.getElements());
        setMode(SliderMode.TOUR_SLIDER);
        tourMode = type;
        finishOnClose = finish;

        title = ((TourTableList)message).title;
        tourPurchaseText = ((TourTableList)message).purchaseButtonText;
        secondaryTitle = BaseApplication.getApp().getStrings().getString("SLIDER_TITLE_ENTRY_FEE");
        bottomLabel = BaseApplication.getApp().getStrings().getString("SLIDER_TITLE_WIN");
        fastSpeedLabel = BaseApplication.getApp().getStrings().getString("SLIDER_RADIO_BUTTON_FAST");
        normalSpeedLabel = BaseApplication.getApp().getStrings().getString("SLIDER_RADIO_BUTTON_NORMAL");
    }

    /**
     * Turns the configured initial cash-table speed into a map key; any code other than NORMAL or
     * FAST leaves the default "NORMAL_SPEED".
     */
    private String buyInSpeedKey(){
        String speedPref = "NORMAL_SPEED";
        switch (ListCode.parse(sliderData.initialTurnDurationType)) {
            case NORMAL:
                speedPref = "NORMAL_SPEED";
                break;
            case FAST:
                speedPref = "FAST_SPEED";
                break;
        }
        return speedPref;
    }

    /**
     * Same mapping as buyInSpeedKey, but reads the tournament speed setting.
     */
    private String tourSpeedKey(){
        String speedPref = "NORMAL_SPEED";
        switch (ListCode.parse(sliderData.initialTourTurnDurationType)) {
            case NORMAL:
                speedPref = "NORMAL_SPEED";
                break;
            case FAST:
                speedPref = "FAST_SPEED";
                break;
        }
        return speedPref;
    }

    /**
     * Splits the tables in two passes by turnDurationType, keeping message order within each
     * speed; tables with any other code are dropped. Each element is cast to TableDescriptor.
     */
    private void loadTables(BaseMessage[] tables) {
        List<TableDescriptor> normalList = new ArrayList<TableDescriptor>();
        TableDescriptor room;
        for(BaseMessage item : tables) {
            room = (TableDescriptor)item;
            if(room.turnDurationType == ListCode.NORMAL.getCode()) {
                normalList.add(room);
            }
        }

        List<TableDescriptor> fastList = new ArrayList<TableDescriptor>();
        for(BaseMessage item : tables) {
            room = (TableDescriptor)item;
            if(room.turnDurationType == ListCode.FAST.getCode()) {
                fastList.add(room);
            }
        }

        if(!normalList.isEmpty()) {
            this.tableLists.put("NORMAL_SPEED", normalList);
        }

        if(!fastList.isEmpty()) {
            this.tableLists.put("FAST_SPEED", fastList);
        }
        // With no normal tables the key is forced to fast. Otherwise the configured preference is
        // used even if it names an empty speed; onSliderChanged and goBack then fall back to the
        // other key.
        this.currentSpeed = normalList.isEmpty()?"FAST_SPEED":buyInSpeedKey();

        // With no table of either speed there is nothing to pick, so the dialog closes before it
        // is shown.
        if(normalList.isEmpty() && fastList.isEmpty()) {
            this.dismiss();
        }
    }

    /**
     * Tournament version of loadTables: it splits by turnDurationType in two passes and calls
     * appendTo for each kept tour into a local buffer. Empty speeds get no key, and an empty
     * result dismisses the dialog.
     */
    private void loadTours(BaseMessage[] tours) {
        List<TournamentInfo> normalList = new ArrayList<TournamentInfo>();
        StringBuffer builder = new StringBuffer();
        TournamentInfo tour;
        for(BaseMessage item : tours) {
            tour = (TournamentInfo)item;
            if(tour.turnDurationType == ListCode.NORMAL.getCode()) {
                tour.appendTo(builder);
                normalList.add(tour);
            }
        }

        List<TournamentInfo> fastList = new ArrayList<TournamentInfo>();
        for(BaseMessage item : tours) {
            tour = (TournamentInfo)item;
            if(tour.turnDurationType == ListCode.FAST.getCode()) {
                tour.appendTo(builder);
                fastList.add(tour);
            }
        }

        if(!normalList.isEmpty()) {
            this.tourLists.put("NORMAL_SPEED", normalList);
        }

        if(!fastList.isEmpty()) {
            this.tourLists.put("FAST_SPEED", fastList);
        }

        if(normalList.isEmpty() && fastList.isEmpty()) {
            this.dismiss();
        }

        // The tournament preference applies only when normal tours exist; for example, only fast
        // tours forces "FAST_SPEED" whatever initialTourTurnDurationType says.
        this.currentSpeed = normalList.isEmpty()?"FAST_SPEED":tourSpeedKey();
        if(normalList.isEmpty() && fastList.isEmpty()) {
            this.dismiss();
        }

    }

    final void setMode(SliderMode mode) {
        this.mode = mode;
    }

    /**
     * Forgets the chosen table or tournament before the speed changes, so the next position builds
     * a fresh tier (and plays the join sound) or fresh tourSettings. A direct buy-in keeps its tier.
     */
    final void resetSelection() {
        if(this.buyInInfo == null) {
            this.tier = null;
        }
        this.tourSettings = null;
    }

    /**
     * Rebuilds the selection (tier or tourSettings) from the current slider position, so a
     * confirm uses the entry under the thumb.
     */
    final void updateTourSelection() {
        this.onSliderChanged(this.amountSlider.getProgress());
    }

    /**
     * Callers pass values already multiplied by density, so these are applied directly as pixel
     * sizes, with fractions truncated by the int cast.
     */
    private void setViewSize(View view, float widthInDp, float heightInDp) {
        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.width = (int)widthInDp;
        param.height = (int)heightInDp;
        view.setLayoutParams(param);
    }

    @Override
    public PopupDataBase getData() {
        return null;
    }

    /**
     * Because the constructor sets FLAG_WATCH_OUTSIDE_TOUCH, taps outside the window arrive as
     * ACTION_OUTSIDE; returning true keeps the base dialog handling from seeing them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        switch(event.getAction()) {
            // consume touches outside the dialog
            case MotionEvent.ACTION_OUTSIDE:
                result =true;
                break;
            default:
                result = super.onTouchEvent(event);
        }

        return result;
    }

    @Override
    protected void onStart() {
        // The initial buy-in value is copied before the base start runs.
        if(this.buyInInfo != null) {
            this.initialBuyIn = buyInInfo.buyInInitialValue;
        }

        super.onStart();
    }

    /**
     * The order matters: bindViews must find the views before layoutViews sizes them, and
     * layoutViews already sets a first position through layoutSlider. The SeekBar listener is
     * attached afterwards, and setupSlider then redoes the buy-in range. positionButtons needs the
     * slider margin that layoutSlider set, and updateTheme runs last with the final
     * selectedAmount.
     */
    @Override
    protected void initViews() {
        this.bindViews();
        this.layoutViews();
        this.bindSlider();
        this.setupSlider();
        positionButtons();
        // Only tournament modes 1 and 4 get the prize layout and their own slider range and
        // position.
        if(this.tourMode == 1 || this.tourMode == 4) {
            configureTourLayout();
        }
        this.updateTheme(this.selectedAmount);


    }

    /**
     * Places plus and minus just below the slider top. Both offsets use the plus button's height:
     * with slider top 200 and height 40, plus gets 222 and minus 220. The padding runnables are
     * posted, so they run after the views are laid out.
     */
    private void positionButtons() {
        ViewGroup.MarginLayoutParams sliderParams = (ViewGroup.MarginLayoutParams)this.amountSlider.getLayoutParams();
        RelativeLayout.LayoutParams plusParams = (RelativeLayout.LayoutParams)this.plusButton.getLayoutParams();
        this.plusButton.post(new CounterPaddingRunnable(this));
        this.plusButton.setGravity(Gravity.CENTER);
        plusParams.topMargin = (int)(sliderParams.topMargin + 0.55F*plusParams.height);
        RelativeLayout.LayoutParams minusParams = (RelativeLayout.LayoutParams)this.minusButton.getLayoutParams();
        this.minusButton.post(new SliderPaddingRunnable(this));
        this.minusButton.setGravity(Gravity.CENTER);
        minusParams.topMargin = (int)(sliderParams.topMargin + 0.5F*plusParams.height);
    }

    private void sizeBackground() {
        // Background image is scaled from its intrinsic size by screen density, e.g. 300×100 at
        // density 2 gives 600×200.
        int width = (int)((float)this.backgroundImage.getDrawable().getIntrinsicWidth() * this.density);
        int height = (int)((float)this.backgroundImage.getDrawable().getIntrinsicHeight() * this.density);
        this.setViewSize(this.backgroundImage, (float)width, (float)height);
    }

    /**
     * A direct buy-in switches to the amount view. Table lists use one position per table, so five
     * tables give a range of 0..4, and a missing list gives 0..1. Tournament ranges are set later
     * in configureTourLayout.
     */
    private void setupSlider() {
        if(this.buyInInfo != null) {
            this.showBuyInMode();
        } else {
            if(this.mode != SliderMode.TOUR_SLIDER) {
                amountSlider.setMax(100);
                amountSlider.setMax(this.tableLists.get(this.currentSpeed) != null ? this.tableLists.get(this.currentSpeed).size() - 1 : 1);
            }
        }
    }

    private void bindSlider() {
        this.amountSlider.setOnSeekBarChangeListener(new SliderChangeListener(this));
    }

    /**
     * Red only when the amount is strictly above balance: with balance 1000, an amount of 1000
     * stays normal and 1001 turns red.
     */
    void updateTheme(long selectedAmount) {
        if(selectedAmount > this.balance) {
            this.applyRedStyle();
        } else {
            this.applyNormalStyle();
        }
    }

    /**
     * The red thumb's width is used whichever thumb is shown. At position 0 the offset is -10% of
     * that width, and at the maximum the full width, e.g. width 50 gives -5 and 50. Positions in
     * between keep the current offset.
     */
    void updateThumbOffset(int val) {
        int w = this.getContext().getResources().getDrawable(com.telletia.dragonplaypoker.R.drawable.slider_thumb_red).getIntrinsicWidth();
        int postition = this.amountSlider.getMax();
        if(val == 0) {
            this.amountSlider.setThumbOffset((int)((float)w * (float)-0.1));
        } else if(val == postition) {
            this.amountSlider.setThumbOffset((int)((float)w * (float)1.0));
        }

    }

    /**
     * Turns a slider position into the current selection for the active mode and updates the
     * texts; setProgressTo calls it directly.
     */
    void onSliderChanged(int value) {
        switch(this.mode) {
            case BUY_IN:
                // Each position adds one step above the minimum, and the last position snaps to
                // the maximum because integer division in updateSliderMax can lose a partial step.
                // Example: min 100, max 260, step 30 gives a range of 0..5, and position 5 gives
                // 260 instead of 250.
                long newAmount = this.tier.minAmount + (long)value * this.tier.stepAmount;
                if(value == this.amountSlider.getMax()) {
                    newAmount = this.tier.maxAmount;
                }

                this.amountText.setText(MoneyFormat.formatWithCommas(newAmount));
                this.selectedAmount = newAmount;
                break;
            case PICK_A_TABLE:
                // A missing list for the current speed falls back to the other speed.
                if(this.tableLists.get(this.currentSpeed) == null) {
                    if(this.currentSpeed == "FAST_SPEED") {
                        this.currentSpeed = "NORMAL_SPEED";
                    } else {
                        this.currentSpeed = "FAST_SPEED";
                    }
                }

                // value must be a valid index into the list; setProgressTo keeps it within the
                // slider maximum, which is the list size minus one.
                TableDescriptor selectedTable = this.tableLists.get(this.currentSpeed).get(value);
                // The join sound plays only when no tier exists yet or the table id differs from
                // tier.seatCount, so re-selecting the same table stays silent; the tier is rebuilt
                // either way.
                if(this.tier == null || selectedTable.id != this.tier.seatCount) {
                    GameAudio.INSTANCE.getSoundPlayer().play(com.telletia.dragonplaypoker.R.raw.join);
                }

                this.tier = new SliderTier(this,selectedTable.minBuyIn, selectedTable.maxBuyIn, selectedTable.bigBlind, selectedTable.smallBlind,
                        selectedTable.id, selectedTable.initialBuyInIndex, selectedTable.category, ListCode.parse(selectedTable.turnDurationType), selectedTable.purchaseCategory);
                // The range shows the table's min/max buy-in, and the blinds text shows
                // tier.limitAmount / tier.stepAmount in compact money format.
                this.rangeText.setText(MoneyFormat.formatCompact(this.tier.minAmount) + " / " + MoneyFormat.formatCompact(this.tier.maxAmount));
                this.blindsValue.setText(MoneyFormat.formatCompact(this.tier.limitAmount) + " / " + MoneyFormat.formatCompact(this.tier.stepAmount));
                // A table selection starts at its minimum buy-in, which is what updateTheme
                // compares with balance.
                this.selectedAmount = this.tier.minAmount;
                break;
            case TOUR_SLIDER:
                // Tournament modes other than 1 and 4 leave the selection unchanged.
                if(this.tourMode != 1 && this.tourMode != 4) {
                    break;
                }

                List<TournamentInfo> normalList = this.tourLists.get(this.currentSpeed);
                // A missing list or a position beyond its end closes the dialog instead of showing
                // a stale tour.
                if(normalList != null && normalList.size() > value) {
                    TournamentInfo tour = normalList.get(value);
                    tourSettings = new SliderSettings(this, tour.name, tour.prize, tour.entryFee, tour.entryFeeAmount,
                                                        tour.houseFee, ListCode.parse(tour.turnDurationType), tour.isActive,
                                                        tour.name, tour.description, tour.tableCategory,
                                                        null, tour.winnersCount, tour.purchaseCategory, tour.category);
                    // A priority above 1 shows e.g. "3 Winners"; otherwise the localized win label
                    // is reloaded into the shared bottomLabel and shown.
                    if(tourSettings.priority > 1) {
                        this.bottomText.setText(tourSettings.priority + " Winners");
                    } else {
                        bottomLabel = BaseApplication.getApp().getStrings().getString("SLIDER_TITLE_WIN");
                        this.bottomText.setText(bottomLabel);
                    }

                    this.rangeText.setText(tour.entryFee);
                    this.prizeView.textView.setText(tour.prize);
                    this.selectedAmount = tourSettings.amount;
                } else {
                    this.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called with true from applyNormalStyle and false from applyRedStyle. True creates a fresh
     * icon view and takes the button text from the mode. False drops the icon in tournament modes
     * 1/4 and uses the purchase texts. Tournament modes 1/4 need tourSettings already set.
     */
    private void setBuyButtonStyle(boolean hasButtonImage) {
        String text = null;
        if(hasButtonImage) {
            this.buyButton.iconView = new ImageView(this.getContext());

            switch(mode){
                case BUY_IN:
                    text = buyInButtonText;
                    this.buyButton.setIcon(null, 2);
                    break;
                case PICK_A_TABLE:
                    this.buyButton.setIcon(null, 2);
                    text = playButtonText;
                    break;
                case TOUR_SLIDER:
                    if(this.tourMode == 1 || this.tourMode == 4) {
                        this.buyButton.setIconOffset(0);
                        this.buyButton.setIcon(this.getContext().getResources().getDrawable(com.telletia.dragonplaypoker.R.drawable.daily_chip), 0);
                        // Tournament modes 1 and 4 show tourSettings.code with the chip icon; mode
                        // 4 also fills in the house fee line from tourSettings.label.
                        text = tourSettings.code;
                        if(this.tourMode == 4) {
                            this.houseFeeText.setText(BaseApplication.getApp().getStrings().getString("HOUSE_FEE") + " " + tourSettings.label);
                            this.houseFeeText.setVisibility(View.VISIBLE);
                        } else {
                            this.houseFeeText.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
                default:
                    text = playButtonText;
            }
        } else if(this.tourMode == 1 || this.tourMode == 4) {
            if(this.buyButton.iconView != null) {
                this.buyButton.iconView.setVisibility(View.GONE);
            }

            this.buyButton.iconView = null;
            if(this.tourMode == 4) {
                this.houseFeeText.setText(BaseApplication.getApp().getStrings().getString("HOUSE_FEE") + " " + tourSettings.label);
                this.houseFeeText.setVisibility(View.VISIBLE);
            }

            text = this.tourPurchaseText;
        } else {
            // Over-balance tables and buy-ins pick the purchase or buy-in label; any other mode
            // leaves text null.
            if(this.mode == SliderMode.PICK_A_TABLE) {
                text = purchaseButtonText;
            }

            if(this.mode == SliderMode.BUY_IN) {
                text = buyInButtonText;
            }
        }

        // An icon view created above is always made visible before the text is applied.
        if(this.buyButton.iconView != null) {
            this.buyButton.iconView.setVisibility(View.VISIBLE);
        }

        this.buyButton.textView.setText(text);
        this.buyButton.textView.setGravity(Gravity.CENTER);
        this.buyButton.textView.invalidate();
        this.buyButton.invalidate();
    }

    /**
     * Yellow slider drawables, white texts and a yellow gradient on the amount. The prize shader
     * is cleared here because applyRedStyle sets one on it.
     */
    private void applyNormalStyle() {
        this.amountSlider.setProgressDrawable(this.getContext().getResources().getDrawable(com.telletia.dragonplaypoker.R.drawable.new_buyin_progress));
        this.amountSlider.setThumb(this.getContext().getResources().getDrawable(com.telletia.dragonplaypoker.R.drawable.slider_thumb_yellow));
        this.rangeText.setTextColor(Color.WHITE);
        this.prizeView.textView.getPaint().setShader(null);
        this.blindsValue.setTextColor(Color.WHITE);
        this.prizeView.textView.setTextColor(Color.WHITE);
        int[] colors = new int[]{this.getContext().getResources().getColor(com.telletia.dragonplaypoker.R.color.gradientYellowStartSlider), this.getContext().getResources().getColor(com.telletia.dragonplaypoker.R.color.gradientYellowEndSlider)};
        // Vertical gradient over 50 px; MIRROR repeats it back and forth on text taller than that.
        LinearGradient lg = new LinearGradient(0.0F, 0.0F, 0.0F, 50.0F, colors, (float[])null, Shader.TileMode.MIRROR);
        this.amountText.getPaint().setShader(lg);
        this.buyButton.setBackgroundResource(com.telletia.dragonplaypoker.R.drawable.buyin_new_button_selector);
        this.setBuyButtonStyle(true);
    }

    /**
     * Red drawables and texts, the get-chips button selector, and the same red gradient on the
     * amount and the prize text; false makes setBuyButtonStyle show purchase texts.
     */
    private void applyRedStyle() {
        this.amountSlider.setProgressDrawable(this.getContext().getResources().getDrawable(com.telletia.dragonplaypoker.R.drawable.new_buyin_progress_red));
        this.amountSlider.setThumb(this.getContext().getResources().getDrawable(com.telletia.dragonplaypoker.R.drawable.slider_thumb_red));
        this.rangeText.setTextColor(Color.RED);
        this.blindsValue.setTextColor(Color.RED);
        this.prizeView.textView.setTextColor(Color.RED);
        int[] colors = new int[]{this.getContext().getResources().getColor(com.telletia.dragonplaypoker.R.color.gradientRedStartSlider), this.getContext().getResources().getColor(com.telletia.dragonplaypoker.R.color.gradientRedEndSlider)};
        LinearGradient lg = new LinearGradient(0.0F, 0.0F, 0.0F, 50.0F, colors, (float[])null, Shader.TileMode.MIRROR);
        this.amountText.getPaint().setShader(lg);
        this.prizeView.textView.getPaint().setShader(lg);
        this.buyButton.setBackgroundResource(com.telletia.dragonplaypoker.R.drawable.buyin_getchips_new_button_selector);
        this.setBuyButtonStyle(false);
    }

    /**
     * Prize layout for tournament modes 1 and 4: the blinds value is hidden, and the prize view
     * gets the gold icon and sizes taken from scaledHeight. Mode 1 shows the winners text beside
     * the prize, while mode 4 shows the prize-pool title and house fee. It ends by setting the
     * tour slider range and position.
     */
    private void configureTourLayout() {
        this.blindsValue.setVisibility(View.GONE);
        this.prizeView.setVisibility(View.VISIBLE);
        // The leading line separator pushes the label one line down under the prize.
        this.bottomText.setText(System.getProperty("line.separator") + bottomLabel);
        this.prizeView.setIcon(null, 2);
        this.prizeView.setIcon(this.getContext().getResources().getDrawable(com.telletia.dragonplaypoker.R.drawable.top_bar_gold_icon), 2);
        this.prizeView.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams prizeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if(this.tourMode == 1) {
            // Margins come from the sit-and-go dimension: a value of 40 px gives a top margin of
            // 10 and a right margin of 4.
            prizeParams.setMargins(0, (int)((float)this.activity.getResources().getDimension(com.telletia.dragonplaypoker.R.dimen.sliderTextWinnersCountSitnGO) * 0.25F), (int)((float)this.activity.getResources().getDimension(com.telletia.dragonplaypoker.R.dimen.sliderTextWinnersCountSitnGO) * 0.1F), 0);
            this.bottomText.setGravity(Gravity.CENTER_VERTICAL);
            this.bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimension(com.telletia.dragonplaypoker.R.dimen.sliderTextWinnersCountSitnGO) * 0.55F);
            this.prizePoolTitle.setVisibility(View.GONE);
            this.bottomText.setVisibility(View.VISIBLE);
            this.bottomText.setLayoutParams(prizeParams);
        }

        if(this.tourMode == 4) {
            int itemSize = (int)this.activity.getResources().getDimension(com.telletia.dragonplaypoker.R.dimen.sliderTextWinnersCount);
            // Mode 4 shifts the winners text right by 1.1 item sizes and uses a negative bottom
            // margin to pull following content up; itemSize 40 gives left 44 and bottom -36.
            prizeParams.setMargins((int)((float)itemSize * 1.1F), 0, 0, -((int)((float)itemSize * 0.9F)));
            this.bottomText.setLayoutParams(prizeParams);
            this.prizePoolTitle.setVisibility(View.VISIBLE);
            this.bottomText.setGravity(Gravity.CENTER_HORIZONTAL);
            this.bottomText.setVisibility(View.VISIBLE);
            this.prizePoolTitle.setTypeface(this.regularFont);
            this.prizePoolTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimension(com.telletia.dragonplaypoker.R.dimen.sliderTextSizePrize) * 0.7F);
            this.bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimension(com.telletia.dragonplaypoker.R.dimen.sliderTextWinnersCount) * 0.7F);
            this.houseFeeText.setVisibility(View.VISIBLE);
            // The one-argument setTextSize takes scaled pixels, so itemSize 40 gives 7 sp after
            // truncation.
            this.houseFeeText.setTextSize((int)((float)itemSize * 0.19F));
        }

        this.bottomText.setTextColor(Color.rgb(249, 223, 72));
        // Prize sizes follow the popup height; with scaledHeight 400 the text is 68, the icon 62
        // and the padding 16 px.
        this.prizeView.setTextHeight((int)(this.scaledHeight * 0.171F));
        this.prizeView.setIconSize((int)(this.scaledHeight * 0.155F), TextAlignment.HEIGHT);
        this.prizeView.setTextPadding((int)(this.scaledHeight * 0.04F));
        this.smallText.setVisibility(View.VISIBLE);
        this.smallText.setTextSize((int)((float)this.activity.getResources().getDimension(com.telletia.dragonplaypoker.R.dimen.sliderTextWinnersCount) * 0.2F));
        ViewGroup.LayoutParams amountParams = this.prizeView.textView.getLayoutParams();
        amountParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.prizeView.textView.setLayoutParams(amountParams);
        this.updateSliderMax();
        // The saved position for this speed slot wins; otherwise the configured initial tour index
        // is used, and setProgressTo clamps either one.
        if (speedPositions[currentSpeedIndex()] == -1) {
            this.setProgressTo(sliderData.initialTourIndex);
        } else {
            this.setProgressTo(speedPositions[currentSpeedIndex()]);
        }
    }

    /**
     * Must run before every other layout step, since those read the fields bound here. It also
     * sets the initial header, bottom and auto-rebuy labels from the shared static strings, so a
     * constructor must fill them first, and it wires the back, plus and minus listeners.
     */
    private void bindViews() {
        this.popupLayout = (RelativeLayout)this.findViewById(com.telletia.dragonplaypoker.R.id.buyInNewPopupLayout);
        this.titleText = (TextView)this.findViewById(com.telletia.dragonplaypoker.R.id.buyinNewTitle);
        this.blindsValue = (TextView)this.findViewById(com.telletia.dragonplaypoker.R.id.blindsNewNum);
        this.prizeView = (EnhancedTextView)this.findViewById(com.telletia.dragonplaypoker.R.id.tourPrize);
        this.rangeText = (TextView)this.findViewById(com.telletia.dragonplaypoker.R.id.buyInRange);
        this.headerText = (TextView)this.findViewById(com.telletia.dragonplaypoker.R.id.buyInText);
        this.bottomText = (TextView)this.findViewById(com.telletia.dragonplaypoker.R.id.blindsText);
        this.speedGroup = (RadioGroup)this.findViewById(com.telletia.dragonplaypoker.R.id.radio_group_speed);
        this.autoBuyGroup = (RadioGroup)this.findViewById(com.telletia.dragonplaypoker.R.id.auto_buy_in_group);
        this.plusButton = (RelativeLayout)this.findViewById(com.telletia.dragonplaypoker.R.id.buttonPlus);
        this.minusButton = (RelativeLayout)this.findViewById(com.telletia.dragonplaypoker.R.id.buttonMinus);
        this.plusButtonIb = (ImageButton)this.findViewById(com.telletia.dragonplaypoker.R.id.buttonPlusIB);
        this.minusButtonIb = (ImageButton)this.findViewById(com.telletia.dragonplaypoker.R.id.buttonMinusIB);
        this.blindsValue.setTypeface(this.boldFont);
        this.blindsValue.setVisibility(View.VISIBLE);
        this.prizeView.textView.setTypeface(this.boldFont);
        this.prizeView.setVisibility(View.INVISIBLE);
        this.rangeText.setTypeface(this.boldFont);
        this.headerText.setTypeface(this.regularFont);
        this.headerText.setText(secondaryTitle);
        this.bottomText.setTypeface(this.regularFont);
        this.bottomText.setText(bottomLabel);
        this.blindsBuyIn = (LinearLayout)this.findViewById(com.telletia.dragonplaypoker.R.id.blinds_buyin);
        this.radioButtons = (LinearLayout)this.findViewById(com.telletia.dragonplaypoker.R.id.radio_btns);
        this.autoBuyRadio = (LinearLayout)this.findViewById(com.telletia.dragonplaypoker.R.id.auto_buyin_radio);
        this.amountText = (TextView)this.findViewById(com.telletia.dragonplaypoker.R.id.play_sum);
        this.amountText.setTypeface(this.boldFont);
        this.amountSlider = (SeekBar)this.findViewById(com.telletia.dragonplaypoker.R.id.buyInNewSeekBar);
        this.buyButton = (EnhancedTextView)this.findViewById(com.telletia.dragonplaypoker.R.id.buyPopupButtonBuyIn);
        this.closeButton = (ImageButton)this.findViewById(com.telletia.dragonplaypoker.R.id.buyInNewCloseBtn);
        this.backButton = (Button)this.findViewById(com.telletia.dragonplaypoker.R.id.back_btn);
        this.backgroundImage = (ImageView)this.findViewById(com.telletia.dragonplaypoker.R.id.backgroundImage);
        this.smallText = (TextView)this.findViewById(com.telletia.dragonplaypoker.R.id.buyInSmallText);
        this.houseFeeText = (TextView)this.findViewById(com.telletia.dragonplaypoker.R.id.houseFeeText);
        this.prizePoolTitle = (TextView)this.findViewById(com.telletia.dragonplaypoker.R.id.blindsPrizePoolTitle);
        ((RadioButton)this.findViewById(com.telletia.dragonplaypoker.R.id.auto_buyin_radio_button)).setText(autoRebuyLabel);
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.plusButtonIb.setOnTouchListener(new NoOpTouchListener(this));
        this.minusButtonIb.setOnTouchListener(new IdleTouchListener(this));
        this.plusButton.setOnTouchListener(new ClickGestureListener(this));
        this.minusButton.setOnTouchListener(new ClickGestureListenerAlt(this));
    }

    /**
     * Hides the layout and drops the EventBus subscriptions; the PURCHASE_SUCCESS listener is
     * removed only in dismiss.
     */
    @Override
    protected void onStop() {
        this.popupLayout.setVisibility(View.GONE);
        this.messageHandler.unregisterAll();
        super.onStop();
    }

    @Override
    protected void inflateLayout() {
        this.setContentView(com.telletia.dragonplaypoker.R.layout.buyin_new_slider);
    }

    /**
     * Any type other than 17 is only logged. Case 17 has no break, but the empty default that
     * follows does nothing.
     */
    @Override
    public void onEvent(GameEvent event) {
        Logger.debug("SLIDER", new Object[]{"onReceivingEvent :  " + event.getType()});
        switch(event.getType()) {
            // purchase event
            case 17:
                Logger.debug("SLIDER", new Object[]{"PURCHASE_EVENT  received"});
                this.onPurchaseEvent((PurchaseEvent)event);
            default:
        }
    }

    /**
     * Reloads balance from the manager. In BUY_IN, an event that asks to continue clicks the buy
     * button again so the buy-in proceeds with the new balance. Styling is not recomputed here;
     * the account messages in onMessage call updateTheme.
     */
    private void onPurchaseEvent(PurchaseEvent event) {
        switch(event.getPurchaseType()) {
            case PURCHASE_SUCCESS:
                this.balance = this.balanceManager.getBalance();
                if(this.mode == SliderMode.BUY_IN && event.shouldContinue()) {
                    Logger.debug("SLIDER", new Object[]{"performclick ()- continue after purchase"});
                    this.buyButton.performClick();
                }
            default:
        }
    }

    /**
     * Builds the payment arguments and opens the payment screen through TourLauncher. Table modes
     * send tier.levelIndex and tournament modes 1/4 send tourSettings.count as the purchase
     * category, with -1 turned into 0. The flag marks the purchase as coming from the slider.
     */
    final void openPaymentScreen() {
        Bundle args = new Bundle();
        args.putInt(BasePaymentsActivity.getPaymentCurrencyKey(), 5);
        if(this.mode == SliderMode.BUY_IN || this.mode == SliderMode.PICK_A_TABLE) {
            // tier must be non-null here; in PICK_A_TABLE it exists once any position has been
            // set.
            if(this.tier.levelIndex != -1) {
                Logger.debug("SLIDER", new Object[]{"Creating Bundle with purchase category: " + this.tier.levelIndex});
                args.putInt(BasePaymentsActivity.getPurchaseCategoryKey(), this.tier.levelIndex);
            } else {
                args.putInt(BasePaymentsActivity.getPurchaseCategoryKey(), 0);
            }
        }

        if(this.mode == SliderMode.TOUR_SLIDER && (this.tourMode == 1 || this.tourMode == 4)) {
            if(this.tourSettings.count != -1) {
                Logger.debug("SLIDER", new Object[]{"Creating Bundle with purchase category: " + this.tourSettings.count});
                args.putInt(BasePaymentsActivity.getPurchaseCategoryKey(), this.tourSettings.count);
            } else {
                args.putInt(BasePaymentsActivity.getPurchaseCategoryKey(), 0);
            }
        }

        args.putBoolean(BasePaymentsActivity.getPurchaseFromSliderKey(), true);
        TourLauncher builder = TourLauncher.createBuilder(this.activity, 3);
        builder.setArguments(args);
        this.activity.navigateTo(builder.build());
    }

    /**
     * Changes the view from table picking to amount choosing: the blinds and speed rows are hidden
     * and the auto-buy row shown, and the amount text shows only in BUY_IN. The back button
     * appears only when the dialog was not opened from a table. The range is then rebuilt and the
     * start position set.
     */
    final void showBuyInMode() {
        this.titleText.setText(sliderTitleBuyIn);
        this.blindsBuyIn.setVisibility(View.GONE);
        this.radioButtons.setVisibility(View.INVISIBLE);
        this.autoBuyRadio.setVisibility(View.VISIBLE);
        this.buyButton.textView.setText(buyInButtonText);
        if(this.mode == SliderMode.BUY_IN) {
            this.amountText.setVisibility(View.VISIBLE);
        } else {
            this.amountText.setVisibility(View.GONE);
        }

        if(!this.fromTable) {
            this.backButton.setVisibility(View.VISIBLE);
        }

        this.updateSliderMax();
        // BUY_IN starts at tier.speedIndex; in tour mode the configured initial room index is used
        // instead.
        this.setProgressTo(mode != SliderMode.TOUR_SLIDER?this.tier.speedIndex: this.sliderData.initialRoomIndex);
    }

    /**
     * Sets the slider range. The two checks move currentSpeed to whichever tour list exists, so a
     * missing fast list falls back to normal and vice versa. BUY_IN uses the count of whole steps:
     * min 1000, max 10000, step 500 gives 18, so positions run 0..18. A zero stepAmount makes the
     * division throw ArithmeticException.
     */
    final void updateSliderMax() {
        if(this.tourLists.get(this.currentSpeed) == null) {
            if(this.currentSpeed == "FAST_SPEED") {
                this.currentSpeed = "NORMAL_SPEED";
            }
        }

        if(this.tourLists.get(this.currentSpeed) == null) {
            if(this.currentSpeed == "NORMAL_SPEED") {
                this.currentSpeed = "FAST_SPEED";
            }
        }

        int size = this.mode == SliderMode.BUY_IN ?
                (int) Math.abs((this.tier.maxAmount - this.tier.minAmount) / this.tier.stepAmount) :
                (this.tourLists.get(this.currentSpeed) != null ?
                        this.tourLists.get(this.currentSpeed).size() - 1 : 1);

        this.amountSlider.setMax(size);
        // Opened from a table, the slider always restarts at position 0, which also rebuilds the
        // selection.
        if(this.fromTable) {
            this.setProgressTo(0);
        }

    }

    // Index into speedPositions: an offset per mode, plus one for fast speed
    final int currentSpeedIndex() {
        // Traces: PICK_A_TABLE at fast speed gives 5, tour mode 4 at normal gives 2, and BUY_IN at
        // fast gives 7. Tour modes other than 4 use slots 0/1.
        int speedRange = 0;
        if(currentSpeed == "NORMAL_SPEED" ){
        }

        if(currentSpeed == "FAST_SPEED" ) {
            speedRange = 1;
        }
        switch (this.mode) {
            case PICK_A_TABLE:
                speedRange += 4;
                break;
            case TOUR_SLIDER:
                if(tourMode == 1){

                }

                if(tourMode == 4) {
                    speedRange += 2;
                }
                break;
            case BUY_IN:
                speedRange += 6;
                break;
            default:
                break;
        }

        return speedRange;
    }

    /**
     * Applies the bold font, the shared title text, a top margin and a pixel text size to the
     * title.
     */
    private void setTitleLayout(int top, float textSize) {
        ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams)this.titleText.getLayoutParams();
        this.titleText.setTypeface(this.boldFont);
        this.titleText.setText(title);
        titleParams.topMargin = top;
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Sizes the close button from its background, applies the third argument as the right margin
     * and the fourth as the top margin, and wires the close click.
     */
    private void setCloseButton(int b, int r, int left, float top) {
        this.layoutCloseButton();
        ViewGroup.MarginLayoutParams buttonParams = (ViewGroup.MarginLayoutParams)this.closeButton.getLayoutParams();
        buttonParams.rightMargin = left;
        buttonParams.topMargin = (int)top;
        this.closeButton.setOnClickListener(new StartClickListener(this));
    }

    /**
     * Places the slider at 45% of the popup height and sets its range for the mode's list. It then
     * picks the speed: if the other speed's slot has a saved position, that speed wins. Example:
     * PICK_A_TABLE at normal uses slot 4, so a saved position 3 in slot 5 switches to fast and
     * restores position 3. pendingSpeed later selects the radio button.
     */
    private void layoutSlider(int width, int margin, int maxInt, float textSize, int progress) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)this.amountSlider.getLayoutParams();
        params.topMargin = (int)(this.scaledHeight * 0.45);
        params.width = width;
        if(this.mode != SliderMode.TOUR_SLIDER) {
            this.amountSlider.setMax(this.tableLists.get(this.currentSpeed) != null ? this.tableLists.get(this.currentSpeed).size() - 1 : 1);
        } else {
            this.amountSlider.setMax(this.tourLists.get(this.currentSpeed) != null ? this.tourLists.get(this.currentSpeed).size() - 1 : 1);
        }

        this.pendingSpeed = this.currentSpeed != null ? this.currentSpeed : tourSpeedKey();
        if(this.currentSpeedIndex() % 2 == 0) {
            if(this.speedPositions[this.currentSpeedIndex() + 1] != -1) {
                this.currentSpeed = "FAST_SPEED";
                this.pendingSpeed = "FAST_SPEED";
            }
        } else if(this.speedPositions[this.currentSpeedIndex() - 1] != -1) {
            this.currentSpeed = "NORMAL_SPEED";
            this.pendingSpeed = "NORMAL_SPEED";
        }

        int retaivedPosition = this.speedPositions[this.currentSpeedIndex()];
        // With no saved position, tournament modes 1 and 4 start at the configured tour index and
        // other modes at the room index.
        if(retaivedPosition == -1) {
            if(this.tourMode == 1 || this.tourMode == 4) {
                this.setProgressTo(this.sliderData.initialTourIndex);
            } else {
                this.setProgressTo(this.sliderData.initialRoomIndex);
            }
        } else {
            this.setProgressTo(retaivedPosition);
        }
    }

    /**
     * -1 (no saved position) or any value above the current maximum becomes 0; with a maximum of
     * 4, 7 becomes 0 and 3 stays 3.
     */
    private int clampProgress(int value) {
        if(value == -1 || value > this.amountSlider.getMax()) {
            value = 0;
        }
        return value;
    }

    /**
     * The buy button is 27% of the width and 15% of the height, placed at 79% from the top, and
     * wired to the confirm listener. A running login timer with a positive duration starts the
     * countdown on it.
     */
    private void setupBuyButton(int width, int margin, int maxInt) {
        ViewGroup.MarginLayoutParams buttonParams = (ViewGroup.MarginLayoutParams)this.buyButton.getLayoutParams();
        buttonParams.width = (int)((float)this.scaledWidth * 0.27);
        buttonParams.height = (int)(this.scaledHeight * 0.15);
        this.buyButton.textView.setTypeface(this.boldFont);
        this.buyButton.setTextHeight((int)(this.scaledHeight * 0.055F));
        this.buyButton.setVisibility(View.VISIBLE);
        buttonParams.topMargin = (int)((float)this.scaledHeight * 0.79);
        this.buyButton.textView.setTextColor(Color.WHITE);
        this.buyButton.setOnClickListener(new SliderConfirmListener(this));
        boolean timerRunning = LoginTimer.getInstance().isTimerRunning();
        int timerDuration = 0;
        if(timerRunning) {
            timerDuration = LoginTimer.getInstance().getTimerDuration();
        }

        if(timerRunning && timerDuration != 0 && timerDuration > 0) {
            this.startCountdown(timerDuration);
        }
    }

    /**
     * Restores the buy-in label after the countdown, autosizes it and matches the text height to
     * the button.
     */
    private void resetBuyButton() {
        this.buyButton.textView.setText(buyInButtonText);
        TextViewUtils.autoSizeText(this.buyButton.textView);
        this.buyButton.setTextHeight(this.buyButton.getHeight());
    }

    /**
     * Plays the navigation sound and moves one step down; the SeekBar keeps progress within its
     * range, and the listener set in bindSlider reacts to the change.
     */
    public void decreaseProgress() {
        GameAudio.INSTANCE.getSoundPlayer().play(com.telletia.dragonplaypoker.R.raw.navigator);
        int currentProgress = this.amountSlider.getProgress();
        this.amountSlider.setProgress(currentProgress - 1);
    }

    /**
     * Same as decreaseProgress but one step up, again bounded by the SeekBar maximum.
     */
    public void increaseProgress() {
        GameAudio.INSTANCE.getSoundPlayer().play(com.telletia.dragonplaypoker.R.raw.navigator);
        int currentProgress = this.amountSlider.getProgress();
        this.amountSlider.setProgress(currentProgress + 1);
    }

    /**
     * time is in seconds: 90 gives a 90000 ms countdown that ticks every second.
     */
    private void startCountdown(int time) {
        this.countdownTimer = new TickerCountDownTimer(this, time * 1000, 1000L);
        this.countdownTimer.start();
    }

    /**
     * Runs only while a timer exists: it puts the normal buy-in label back and drops the timer.
     */
    protected void onCountdownFinish() {
        if(this.countdownTimer != null) {
            this.resetBuyButton();
            this.cancelCountdown();
        }

    }

    /**
     * Formats minutes within the hour and seconds within the minute as two digits each, dropping
     * hours: 3725000 ms is 62 minutes minus 60, then 3725 seconds minus 3720, giving "02:05".
     */
    String formatTime(long millis) {
        return String.format("%02d:%02d",
                Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis))),
                Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))));
    }

    /**
     * Besides closing the window, it removes the purchase listener, stops the login timer and
     * cancels any countdown. The list loaders can call it from a constructor when there is nothing
     * to show.
     */
    @Override
    public void dismiss() {
        BaseApplication.getApp().removeListener(PurchaseEventType.PURCHASE_SUCCESS, this);
        super.dismiss();
        LoginTimer.getInstance().stopTimer();
        this.cancelCountdown();
    }

    /**
     * Safe to call repeatedly; the field is nulled so onCountdownFinish skips its reset
     * afterwards.
     */
    private void cancelCountdown() {
        if(countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }

    }

    /**
     * Sizes the whole popup from its background drawable. For example, intrinsic 600×400 at
     * density 2 gives 1200×800, a 60 px range text and a 120 px amount text. It then runs the
     * layout helpers, where layoutSlider picks the speed and first position and setupBuyButton
     * wires confirm. Finally it sets up the speed and auto-buy radio groups.
     */
    private void layoutViews() {
        this.scaledWidth = (int)((float)this.popupLayout.getBackground().getIntrinsicWidth() * this.density);
        this.scaledHeight = (int)((float)this.popupLayout.getBackground().getIntrinsicHeight() * this.density);
        this.setViewSize(this.popupLayout, this.scaledWidth, this.scaledHeight);
        this.rangeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaledHeight * 0.075F);
        this.blindsValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaledHeight * 0.075F);
        this.amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaledHeight * 0.15F);
        this.sizeBackground();
        this.layoutPlusMinus();
        this.layoutBackButton();
        // Example with scaledHeight 800 and scaledWidth 1200: title margin 20, title text 60,
        // close top 72, slider width 972.
        int titleMargin = (int)((float)this.scaledHeight * 0.025F);
        float titleTextSize = (float)this.scaledHeight * 0.075F;
        int closeB = (int)((float)this.scaledWidth * 0.07);
        int closeR = (int)((float)this.scaledWidth * 0.072);
        int closeLeft = (int)((float)this.scaledWidth * 0.027);
        float closeTop = (float)(this.scaledHeight * 0.09);
        int sliderWidth = (int)((float)this.scaledWidth * 0.81F);
        int sliderTopMarginPercentage = (int)((float)this.scaledHeight * 0.02F);
        float slidertTextSize = 0.06F * (float)this.scaledHeight;
        int maxInt = 2;
        int buyButtwidth = (int)((float)this.scaledWidth * 0.18F);
        int buyButtonTop = (int)((float)this.scaledHeight * 0.09F);
        int buyButtonBottom = (int)((float)this.scaledHeight * 0.06F);
        int maxSliderHeight = (int)((float)this.scaledHeight * 0.192F);
        this.setTitleLayout(titleMargin, titleTextSize);
        this.setCloseButton(closeB, closeR, closeLeft, closeTop);
        this.layoutBlinds();
        this.layoutAmountText();
        this.layoutBackgroundMargins();
        this.layoutRadioButtons();
        this.layoutAutoBuyRadio();
        this.layoutSlider(sliderWidth, maxSliderHeight, sliderTopMarginPercentage, slidertTextSize, maxInt);
        this.setupBuyButton(buyButtwidth, buyButtonTop, buyButtonBottom);
        this.layoutBackButtonMargins();
        this.headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaledHeight * 0.06F);
        this.bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaledHeight * 0.06F);
        this.bottomText.setTextColor(Color.rgb(249, 223, 72));
        this.bottomText.setVisibility(View.VISIBLE);
        View normalRb = this.speedGroup.getChildAt(0);
        View fastRb = this.speedGroup.getChildAt(1);
        ((TextView)normalRb).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaledHeight * 0.045F);
        ((TextView)normalRb).setText(normalSpeedLabel);
        ((TextView)fastRb).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaledHeight * 0.045F);
        ((TextView)fastRb).setText(fastSpeedLabel);
        ((TextView)normalRb).setTypeface(this.regularFont);
        ((TextView)fastRb).setTypeface(this.regularFont);
        // The radio group is hidden when neither map holds both speeds, since there is nothing to
        // switch between.
        if(this.tableLists.size() <2 && this.tourLists.size() <2) {
            Logger.debug("SLIDER", new Object[]{"Hiding speed radio buttons , we have only  " + this.tableLists.size() + " sizes to show"});
            this.speedGroup.setVisibility(View.INVISIBLE);
        }

        if(!this.autoBuyInActive) {
            this.autoBuyGroup.setVisibility(View.INVISIBLE);
        }

        this.speedGroup.setOnCheckedChangeListener(new SpeedRadioListener(this));
        TextView autoBuyRb = (TextView)this.autoBuyGroup.getChildAt(0);
        autoBuyRb.setTypeface(this.regularFont);
        // This single flip turns the inverted value from the constructor into the actual radio
        // state.
        this.toggleAutoBuy();
        autoBuyRb.setOnClickListener(new OpenSetupClickListener(this));
        autoBuyRb.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaledHeight * 0.045F);
        // The listener is attached before this call, so it is notified whenever check changes the
        // selected button.
        this.speedGroup.check(this.pendingSpeed == "FAST_SPEED" ? com.telletia.dragonplaypoker.R.id.radio_speed : com.telletia.dragonplaypoker.R.id.radio_normal);
    }

    /**
     * Sizes the close button from its background drawable times density.
     */
    private void layoutCloseButton() {
        int width = (int)((float)this.closeButton.getBackground().getIntrinsicWidth() * this.density);
        int height = (int)((float)this.closeButton.getBackground().getIntrinsicHeight() * this.density);
        this.setViewSize(this.closeButton, (float)width, (float)height);
    }

    /**
     * Keeps the flag and the radio group in step by flipping both together.
     */
    final void toggleAutoBuy() {
        if(this.autoBuyChecked) {
            this.autoBuyChecked = false;
            this.autoBuyGroup.clearCheck();
        } else {
            this.autoBuyGroup.check(com.telletia.dragonplaypoker.R.id.auto_buyin_radio_button);
            this.autoBuyChecked = true;
        }

    }

    /**
     * Both buttons take the plus button background's intrinsic size, without the density factor.
     */
    private void layoutPlusMinus() {
        int width = (int)((float)this.plusButtonIb.getBackground().getIntrinsicWidth() * this.density);
        int height = (int)((float)this.plusButtonIb.getBackground().getIntrinsicHeight() * this.density);
        int intW = this.plusButtonIb.getBackground().getIntrinsicWidth();
        int intH = this.plusButtonIb.getBackground().getIntrinsicHeight();
        this.setViewSize(this.minusButtonIb, (float)intW * (float)1, (float)intH * (float)1);
        this.setViewSize(this.plusButtonIb, (float)intW * (float)1, (float)intH * (float)1);
    }

    private void layoutBackButton() {
        int width = (int)((float)this.backButton.getBackground().getIntrinsicWidth() * this.density);
        int height = (int)((float)this.backButton.getBackground().getIntrinsicHeight() * this.density);
        this.setViewSize(this.backButton, (float)width, (float)height);
    }

    /**
     * The back button sits 10% of the height above the bottom and 5% of the width from the left.
     */
    private void layoutBackButtonMargins() {
        ViewGroup.MarginLayoutParams buttonParams = (ViewGroup.MarginLayoutParams)this.backButton.getLayoutParams();
        buttonParams.bottomMargin = (int)(this.scaledHeight * 0.1);
        buttonParams.leftMargin = (int)(this.scaledWidth * 0.05);
    }

    /**
     * The speed row starts at 66% of the popup height.
     */
    private void layoutRadioButtons() {
        ViewGroup.MarginLayoutParams buttonParams = (ViewGroup.MarginLayoutParams)this.radioButtons.getLayoutParams();
        buttonParams.topMargin = (int)((float)this.scaledHeight * 0.66F);
    }

    /**
     * The auto-buy row takes the same top as the speed row, so both occupy one spot; showBuyInMode
     * and goBack choose which one is visible.
     */
    private void layoutAutoBuyRadio() {
        ViewGroup.MarginLayoutParams buttonParams = (ViewGroup.MarginLayoutParams)this.autoBuyRadio.getLayoutParams();
        buttonParams.topMargin = ((ViewGroup.MarginLayoutParams)this.radioButtons.getLayoutParams()).topMargin;
    }

    /**
     * The blinds block sits at 20% of the height. The buy-in half is sized from the background
     * width that sizeBackground set just before. Tournaments hide the buy-in half and the middle
     * image and stack the blinds vertically; table picking centers them with a dimension-based
     * left margin.
     */
    private void layoutBlinds() {
        ViewGroup.MarginLayoutParams blindsParams = (ViewGroup.MarginLayoutParams)this.blindsBuyIn.getLayoutParams();
        blindsParams.topMargin = (int)((float)this.scaledHeight * 0.2F);
        this.blindsLayout = (LinearLayout)this.findViewById(com.telletia.dragonplaypoker.R.id.blindsLayout);
        LinearLayout buyInLayout = (LinearLayout)this.findViewById(com.telletia.dragonplaypoker.R.id.buyInLayout);
        buyInLayout.getLayoutParams().width = this.backgroundImage.getLayoutParams().width / 2;
        ImageView midImage = (ImageView)this.findViewById(com.telletia.dragonplaypoker.R.id.midle);
        if(this.mode == SliderMode.TOUR_SLIDER) {
            this.blindsLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            buyInLayout.setVisibility(View.GONE);
            midImage.setVisibility(View.GONE);
            this.blindsLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            this.blindsLayout.getLayoutParams().width = this.backgroundImage.getLayoutParams().width / 2;
        }

        if(this.mode == SliderMode.PICK_A_TABLE) {
            ((LinearLayout.LayoutParams)this.blindsLayout.getLayoutParams()).leftMargin = (int)((float)this.activity.getResources().getDimension(com.telletia.dragonplaypoker.R.dimen.sliderTextWinnersCountSitnGO) * 0.6F);
            ((LinearLayout.LayoutParams)this.blindsLayout.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
            this.blindsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            this.blindsLayout.invalidate();
        }

    }

    /**
     * The amount text sits at 20% of the popup height, level with the blinds block.
     */
    private void layoutAmountText() {
        ViewGroup.MarginLayoutParams textParams = (ViewGroup.MarginLayoutParams)this.amountText.getLayoutParams();
        textParams.topMargin = (int)((float)this.scaledHeight * 0.2F);
    }

    /**
     * The background image also starts at 20% of the height, behind the blinds and amount rows.
     */
    private void layoutBackgroundMargins() {
        ViewGroup.MarginLayoutParams bgParams = (ViewGroup.MarginLayoutParams)this.backgroundImage.getLayoutParams();
        bgParams.topMargin = (int)((float)this.scaledHeight * 0.2F);
    }

    /**
     * onSliderChanged is called directly, so the selection is rebuilt even when the SeekBar
     * reports no change because the clamped value equals the current progress.
     */
    final void setProgressTo(int progress) {
        int newProgress = this.clampProgress(progress);
        this.amountSlider.setProgress(newProgress);
        this.onSliderChanged(newProgress);
    }

    /**
     * Runs onExit first, which may leave or finish the game. A BUY_IN not opened from a table
     * returns to table picking: the speed falls back to one that has tables, the saved table
     * position is restored, and the rows and labels are reset. Otherwise the dialog closes.
     */
    private void goBack() {
        this.onExit();
        if(this.mode == SliderMode.BUY_IN && !this.fromTable) {
            if(this.tableLists.get(this.currentSpeed) == null) {
                if(this.currentSpeed == "FAST_SPEED") {
                    this.currentSpeed = "NORMAL_SPEED";
                } else {
                    this.currentSpeed = "FAST_SPEED";
                }
            }

            this.amountSlider.setMax(this.tableLists.get(this.currentSpeed) != null ? this.tableLists.get(this.currentSpeed).size() - 1 : 1);
            this.setMode(SliderMode.PICK_A_TABLE);
            // In PICK_A_TABLE mode this rebuilds the tier from the list, which the theme call
            // below reads; a saved -1 is clamped to 0.
            this.setProgressTo(this.speedPositions[this.currentSpeedIndex()]);
            this.titleText.setText(title);
            this.blindsBuyIn.setVisibility(View.VISIBLE);
            this.radioButtons.setVisibility(View.VISIBLE);
            this.autoBuyRadio.setVisibility(View.GONE);
            this.buyButton.textView.setText(buyInButtonText);
            this.amountText.setVisibility(View.GONE);
            this.backButton.setVisibility(View.INVISIBLE);
            this.updateTheme(this.tier.minAmount);
            // The raw saved slot is passed, so -1 or a middle position leaves the thumb offset as
            // it was.
            this.updateThumbOffset(this.speedPositions[this.currentSpeedIndex()]);
        } else {
            this.dismiss();
        }

    }

    /**
     * Leaves or closes the game behind a buy-in depending on its phase: at a table opened in the
     * menu the table is left as the back key leaves it. A rush game is touched only when opened
     * from a table. With finishOnClose false, the tour screen is opened
     * afterwards.
     */
    final void onExit() {
        if(this.buyInInfo != null) {
            switch (this.buyInInfo.gamePace) {
                case NORMAL:
                    // While the login timer runs, the current activity finishes instead of leaving
                    // the table.
                    if (LoginTimer.getInstance().isTimerRunning()) {
                        ActivityHolder.getCurrent().finish();
                        break;
                    }
                    if (this.fromTable) {
                        // Leaves the table as the back key does: its view and managers go too.
                        ActivityHolder.getGameScreen().goBack();
                        break;
                    }
                    // Opened from the menu, the table is left through the player by its id as
                    // text.
                    TelletiaPokerApplication.getInstance().getPlayer().leaveGameTable(String.valueOf(this.buyInInfo.id));
                    break;
                case RUSH:
                    if (this.fromTable) {
                        // From a rush table the player config is cleared before the current
                        // activity finishes.
                        TelletiaPokerApplication.getInstance().getPlayer().setConfig((ConfigReader) null);
                        ActivityHolder.getCurrent().finish();
                    }
                    break;
                default:
                    break;
            }
        }
        if(!this.finishOnClose) {
            this.activity.navigateTo(TourLauncher.createBuilder(this.activity, 101).build());
        }

    }

    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Only kinds whose id equals enum_infra_type are cast to ErrorType. Account updates redo the
     * theme and thumb offset against the stored balance field, which onPurchaseEvent refreshes.
     */
    @Override
    public void onMessage(MessageKind msgKind, BaseMessage msg, Object userData) {
        MessageKind kind = msg.getKind();
        if(kind.getId() == com.telletia.dragonplaypoker.R.id.enum_infra_type) {
            switch((ErrorType) kind) {
                case ACCOUNT_BALANCE_UPDATE:
                case ACCOUNT_INFO:
                    Logger.debug("SLIDER", new Object[]{"onMessageReceived with accountInfo/Account balance UPDATE"});
                    this.updateTheme(this.selectedAmount);
                    this.updateThumbOffset(this.amountSlider.getProgress());
                default:
            }
        }

    }

    /**
     * Plays the navigation sound, then goBack either returns to table picking or closes the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        GameAudio.INSTANCE.getSoundPlayer().play(com.telletia.dragonplaypoker.R.raw.navigator);
        this.goBack();
    }


}
