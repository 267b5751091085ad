/*
 * Shows up to three rounds of a shootout tournament in a popup, each box with a name, status,
 * prize image and buy-in button, above a title and a total prize header. The constructor inflates
 * the layout and stores the tournament, host activity and balance manager. initViews then finds
 * views, loads fonts, derives sizes from screen and drawable dimensions, and calls bindTournament,
 * which copies the rounds into prizes and styles each box in populateRounds. PrizeClickListener
 * and CloseButtonListener read the package fields to buy in, open payment or close. dismiss calls
 * release on the balance manager and nulls the shared references.
 */
package alnovio;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.ChannelMenuActivity;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.application.BaseApplication;
import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;
import com.telletia.infra.ui.components.EnhancedTextView;

import java.util.Vector;

/**
 * Dialog showing the rounds of a Shootout tournament.
 */
public class ShootoutTourDialog extends StyledDialog implements EventListener, TourDialogCallback {

    // /////////////////////////////////////////////////////////////////////////
    // Fields
    // /////////////////////////////////////////////////////////////////////////

    /** Down-scale handler */
    float densityScale = 0;
    /** holds the layout to rescale according to screen-width */
    LinearLayout prizeLayout;
    /** holds the background image which rescales according to screen-width */
    ImageView backgroundView;
    /** Text view of prize */
    private EnhancedTextView prizeTextView;
    /** Holds the width of the screen, used to dynamically scale views */
    private int screenWidth;
    /** Will contain the width of each round box */
    private int boxWidth;
    /** Will contain the height of each round box */
    private int boxHeight;
    /** Size derived from the box height, used for the button text size */
    private int boxGap;
    /**
     * Main boxes that display each round information
     */
    private RelativeLayout[] roundBoxes;
    /**
     * Tournament's information
     */
    private final TourTableMessage tournament;
    /** Actual text view that holds the prize amount */
    private TextView winnersAmountView;
    /** Button to close the dialog **/
    private ImageButton closeButton;
    /** Text size for the round buttons */
    private int prizeTextSize;
    /** The ticket boxes pre-loaded background drawable */
    private Drawable ticketBox;
    /** The ticket boxes pre-loaded background drawable background for off state */
    private Drawable ticketBoxOff;
    /**
     * Set to the shootout type in the constructor; PrizeClickListener and handlePurchase turn it
     * into the game category of the room configuration.
     */
    int tourType;
    /** User's balance */
    long chipBalance;
    /**
     * Like chipBalance, this is a snapshot read in populateRounds; button backgrounds and
     * PrizeClickListener compare fees against these stored values, not live balances.
     */
    long diamondBalance;
    /**
     * Supplies the balances in populateRounds; dismiss releases it and sets it to null, so a
     * second dismiss skips the release.
     */
    private BalanceManager balanceManager;
    /** Types of fonts used * */
    private Typeface boldFont;
    /**
     * Used only for the title; boldFont styles the prize amount and button text, and roundFont the
     * round texts and the win label.
     */
    private Typeface titleFont;
    private Typeface roundFont;
    /** Label for buy in */
    private final String buyInLabel;
    /**
     * Layout ratio according to screen size
     */
    private float layoutScale;
    /**
     * Rounds in display order, each index matching a round box and a PrizeClickListener rowIndex;
     * bindTournament empties and refills it, and dismiss sets it to null.
     */
    Vector<TournamentInfo> prizes;
    /** title text view **/
    private TextView titleView;
    /**
     * Title size in pixels, derived from the screen height in applyTextSizes.
     */
    private int titleTextSize;
    /**
     * Base size for the prize header and the button content height, 1.7 times titleTextSize.
     */
    private int lineHeight;

    /**
     * Cast to DPBaseMenuActivity, ChannelMenuActivity or BaseActivity depending on the path taken,
     * so it must be an instance of whichever type that path needs; dismiss nulls it.
     */
    Activity hostActivity;

    // /////////////////////////////////////////////////////////////////////////
    // Calls order
    // /////////////////////////////////////////////////////////////////////////

    /** Creates the TourDialog that actually loads the info */
    public ShootoutTourDialog(Activity ctx, TourTableMessage tournament) {
        // inflateLayout runs before any field here is set, which works because it only calls
        // setContentView; initViews later needs tournament, hostActivity and balanceManager to be
        // assigned here.
        super(ctx, R.style.CustomDialog);

        /** Inflates main dialog layout */
        inflateLayout();
        tourType = TournamentTypes.shootOutType;
        hostActivity = ctx;

        this.tournament = tournament;
        balanceManager = TelletiaPokerApplication.getInstance().getGameState();
        // The message must be a TourTableList or this cast throws; its play button text labels
        // free rounds.
        buyInLabel = ((TourTableList) tournament).playButtonText;
        // densityScale and the layoutScale set in initViews come from the same AppUtil call.
        densityScale = AppUtil.getScreenScale(getContext());
        // Starts empty; bindTournament fills it.
        prizes = new Vector<TournamentInfo>();
    }

    @Override
    /**
     * Inflates the main layout for this dialog
     */
    protected void inflateLayout() {
        setContentView(R.layout.shootout_tour_dialog);
    }

    @Override
    /**
     * Initiates necessary view elements
     */
    protected void initViews() {
        layoutScale = AppUtil.getScreenScale(getContext());
        // Exactly three boxes: populateRounds shows one per round and hides the rest, and rounds
        // beyond the third are never displayed.
        roundBoxes = new RelativeLayout[3];
        roundBoxes[0] = (RelativeLayout) findViewById(R.id.shootout_tour_element_box1);
        roundBoxes[1] = (RelativeLayout) findViewById(R.id.shootout_tour_element_box2);
        roundBoxes[2] = (RelativeLayout) findViewById(R.id.shootout_tour_element_box3);
        for (int i = 0; i < roundBoxes.length; i++) {
            // Each box must contain the button view; otherwise the lookup yields null and the next
            // line throws.
            EnhancedTextView enhancedTextView = (EnhancedTextView) roundBoxes[i].findViewById(R.id.ButtonWithTextAndImage);
            enhancedTextView.setVisibility(View.VISIBLE);
            enhancedTextView.textView.setTextColor(Color.WHITE);
            enhancedTextView.setClickable(true);
        }

        // Found before applyTextSizes, which sets its text size.
        titleView = (TextView) findViewById(R.id.shootoutTourNewTitle);

        screenWidth = TelletiaPokerApplication.getInstance().getScreenSize().getWidth();
        /** loads font types */
        boldFont = FontLoader.load(getContext().getResources().getString(R.string.font_britanic_bold), hostActivity, FontSource.ASSETS);
        titleFont = FontLoader.load(getContext().getResources().getString(R.string.font_Britannic), hostActivity, FontSource.ASSETS);
        roundFont = FontLoader.load(getContext().getResources().getString(R.string.font_Imperial_Std_Medium), hostActivity, FontSource.ASSETS);
        // Also sets lineHeight, which setupWinnersHeader and styleRoundText read later.
        applyTextSizes();

        ticketBox = hostActivity.getResources().getDrawable(R.drawable.tour_dialog_box);
        ticketBoxOff = hostActivity.getResources().getDrawable(R.drawable.tour_dialog_box_off);
        closeButton = (ImageButton) findViewById(R.id.shootoutTourNewCloseBtn);

        // For example, a 1280 px wide screen gives boxes 294 px wide (1280 × 0.23 = 294.4,
        // truncated).
        boxWidth = (int) (screenWidth * 0.23);
        // The height comes from BitmapRecycler.scaleDimension on the decoded box bitmap at
        // boxWidth, enlarged by 10%.
        boxHeight = (int) (BitmapRecycler.scaleDimension(false, BitmapFactory.decodeResource(hostActivity.getResources(), R.drawable.tour_dialog_box), boxWidth) * 1.1f);
        // For example, boxHeight 200 gives boxGap 60 and then prizeTextSize 23 (60 × 0.39 = 23.4,
        // truncated).
        boxGap = (int) (boxHeight * 0.3);
        prizeTextSize = (int) (boxGap * 0.39);

        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.shootoutTourNewPopupLayout);
        // The width is the layout background's intrinsic width times layoutScale, made 2% wider;
        // for example, 800 × 1.5 × 1.02 = 1224.
        int mainLayoutWidth = (int) (findViewById(R.id.shootoutTourNewPopupLayout).getBackground().getIntrinsicWidth() * layoutScale * 1.02f);
        int mainLayoutHeight = (int) (findViewById(R.id.shootoutTourNewPopupLayout).getBackground().getIntrinsicHeight() * layoutScale);
        setViewSize(mainLayout, mainLayoutWidth, mainLayoutHeight);

        // Assigned before bindTournament, whose header setup posts a PrizeLayoutPositioner that
        // reads it.
        prizeLayout = (LinearLayout) this.findViewById(R.id.tourPrizeLayout);

        // The right margin is 2.7% of the layout width and the top margin 9% of its height; for
        // example, width 1224 gives a 33 px right margin.
        setupCloseButton((int) (0.07 * mainLayoutWidth), (int) (0.072 * mainLayoutWidth), (int) (0.027 * mainLayoutWidth), (float) (0.09 * mainLayoutHeight));

        // Must precede bindTournament because the posted PrizeLayoutPositioner reads
        // backgroundView.
        setupBackground();

        // Runs last, after every size, font and drawable it uses has been prepared.
        bindTournament(tournament);

    }

    // /////////////////////////////////////////////////////////////////////////
    // Tournament info handling
    // /////////////////////////////////////////////////////////////////////////
    private void applyTextSizes() {
        // For example, a 720 px screen height gives 45 px titles and lineHeight 76 (45 × 1.7 =
        // 76.5, truncated).
        titleTextSize = (int) (0.0625 * TelletiaPokerApplication.getInstance().getScreenSize().getHeight());
        lineHeight = (int) (titleTextSize * 1.7f);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
    }

    /**
     * Clear method (preperation for new set)
     */
    public void clearPrizes() {
        // Runs only while prizes exists, that is, before dismiss; the title is emptied, so a
        // category setupWinnersHeader does not recognise leaves it blank.
        if (prizes != null) {
            prizes.clear();
            titleView.setText(null);
        }
    }

    private void populateRounds(String amount, int gameCategory) {
        // Looked up again on each bind; setupWinnersHeader uses both views.
        winnersAmountView = (TextView) findViewById(R.id.winnersAmount);
        prizeTextView = (EnhancedTextView) findViewById(R.id.prizeText);
        setupWinnersHeader(amount, gameCategory);

        // Balances are read once per bind; the button backgrounds here and the buy-in check in
        // PrizeClickListener both use this snapshot.
        chipBalance = balanceManager.getChipBalance();
        diamondBalance = balanceManager.getDiamondBalance();

        for (int i = 0; i < roundBoxes.length; i++) {
            TournamentInfo ti = null;
            // Boxes past the number of rounds, or holding a null round, are hidden with GONE so
            // they take no space.
            if (i < prizes.size())
                ti = prizes.get(i);

            if (ti != null) {
                // style button
                EnhancedTextView enhancedTextView = (EnhancedTextView) roundBoxes[i].findViewById(R.id.ButtonWithTextAndImage);
                applyPrizeImage(ti, (ImageView) roundBoxes[i].findViewById(R.id.PrizeImage), i);
                // Inactive rounds keep their box, drawn with the off background, but their button
                // is invisible and not clickable.
                if (!ti.isActive) {
                    roundBoxes[i].findViewById(R.id.ButtonWithTextAndImage).setVisibility(View.INVISIBLE);
                    roundBoxes[i].findViewById(R.id.ButtonWithTextAndImage).setClickable(false);
                    ((TextView) roundBoxes[i].findViewById(R.id.RoundStatus)).setTextColor(Color.WHITE);
                    ((TextView) roundBoxes[i].findViewById(R.id.RoundTitle)).setTextColor(Color.WHITE);

                    styleRoundBox(roundBoxes[i], ticketBoxOff, i);
                } else {
                    enhancedTextView.setVisibility(View.VISIBLE);
                    enhancedTextView.setIcon(null, 0);
                    // A round counts as free when both fee amounts are zero or both fee strings
                    // are null; it then shows the play label on the normal button.
                    if ((ti.entryFeeAmount == 0 && ti.diamondsEntryFeeAmount == 0) || (ti.entryFee == null && ti.diamondsEntryFee == null)) {
                        enhancedTextView.textView.setText(buyInLabel);
                        enhancedTextView.setBackgroundResource(R.drawable.buyin_new_button_selector);
                    } else {
                        enhancedTextView.iconView = null;
                        enhancedTextView.iconView = new ImageView(hostActivity.getApplicationContext());
                        // If both fees are set, this diamond block runs first and the chip block
                        // below overwrites its text, icon and background, so the chip fee is what
                        // shows.
                        if (ti.diamondsEntryFeeAmount > 0) {
                            enhancedTextView.textView.setText(ti.diamondsEntryFee);
                            enhancedTextView.setIcon(hostActivity.getResources().getDrawable(R.drawable.top_bar_diamond_icon), 0);
                            // The normal selector is used when the fee is affordable from the
                            // snapshot, and the get-chips selector when the balance is short.
                            if (ti.diamondsEntryFeeAmount <= diamondBalance)
                                enhancedTextView.setBackgroundResource(R.drawable.buyin_new_button_selector);
                            else
                                enhancedTextView.setBackgroundResource(R.drawable.buyin_getchips_new_button_selector);
                        }
                        if (ti.entryFeeAmount > 0) {
                            enhancedTextView.textView.setText(ti.entryFee);
                            enhancedTextView.setIcon(hostActivity.getResources().getDrawable(R.drawable.daily_chip), 0);
                            if (ti.entryFeeAmount <= chipBalance)
                                enhancedTextView.setBackgroundResource(R.drawable.buyin_new_button_selector);
                            else
                                enhancedTextView.setBackgroundResource(R.drawable.buyin_getchips_new_button_selector);
                        }
                        enhancedTextView.setGravity(Gravity.CENTER);
                        enhancedTextView.setContentGravity(Gravity.CENTER);
                        enhancedTextView.textView.setGravity(Gravity.CENTER);
                        enhancedTextView.invalidate();
                    }

                    // A fresh listener carrying this box's index is attached on each bind; it
                    // reads prizes when clicked, not now.
                    roundBoxes[i].findViewById(R.id.ButtonWithTextAndImage).setOnClickListener(new PrizeClickListener(this, i));
                    roundBoxes[i].findViewById(R.id.ButtonWithTextAndImage).setVisibility(View.VISIBLE);
                    ((TextView) roundBoxes[i].findViewById(R.id.RoundStatus)).setTextColor(Color.WHITE);
                    ((TextView) roundBoxes[i].findViewById(R.id.RoundTitle)).setTextColor(Color.rgb(249, 223, 72));
                    // ticketBox is one Drawable object set on every active box, just as
                    // ticketBoxOff is on every inactive one.
                    styleRoundBox(roundBoxes[i], ticketBox, i); // Change box style
                }
                ((TextView) roundBoxes[i].findViewById(R.id.RoundTitle)).setText(ti.name);
                ((TextView) roundBoxes[i].findViewById(R.id.RoundTitle)).setTypeface(roundFont);
                // Inserts a line break so this exact description wraps onto two lines; this also
                // changes the description stored in prizes.
                if (ti.description.equals("Skip to this round")) {
                    ti.description = "Skip to\nthis round";
                }
                ((TextView) roundBoxes[i].findViewById(R.id.RoundStatus)).setText(ti.description);
                ((TextView) roundBoxes[i].findViewById(R.id.RoundStatus)).setTypeface(roundFont);
                roundBoxes[i].setVisibility(View.VISIBLE);
            } else {
                roundBoxes[i].setVisibility(View.GONE);
            }
        }

    }

    private void applyPrizeImage(TournamentInfo ti, ImageView view, int index) {
        // Images depend on the round count. With two rounds, the first gets ticket 1 and the
        // second the crown; with three, ticket 1, ticket 2, then the crown. Ticket images switch
        // to their off version for inactive rounds, the crown never does, and any other count sets
        // no image.
        if (prizes.size() == 2) {
            if (index == 0) {
                if (ti.isActive) {
                    view.setBackgroundResource(R.drawable.tour_dialog_ticket_1);
                } else {
                    view.setBackgroundResource(R.drawable.tour_dialog_ticket_1_off);
                }

            }
            if (index == 1) {
                view.setBackgroundResource(R.drawable.tour_dialog_crown);
            }
        }
        if (prizes.size() == 3) {
            if (index == 0) {
                if (ti.isActive) {
                    view.setBackgroundResource(R.drawable.tour_dialog_ticket_1);
                } else {
                    view.setBackgroundResource(R.drawable.tour_dialog_ticket_1_off);
                }
            }
            if (index == 1) {
                if (ti.isActive) {
                    view.setBackgroundResource(R.drawable.tour_dialog_ticket_2);
                } else {
                    view.setBackgroundResource(R.drawable.tour_dialog_ticket_2_off);
                }
            }
            if (index == 2) {
                view.setBackgroundResource(R.drawable.tour_dialog_crown);
            }
        }
        // The negative bottom margin, a tenth of the dimension's pixel size, is applied whatever
        // the round count.
        MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
        params.bottomMargin = -(int) (hostActivity.getResources().getDimension(R.dimen.sliderTextWinnersCountSitnGO) * 0.1f);
    }

    private void setupWinnersHeader(String amount, int gameCategory) {
        // Three separate checks; a category matching none of them leaves the title as clearPrizes
        // emptied it.
        if (TournamentTypes.shootOutType == gameCategory) {
            titleView.setText("SHOOTOUT");
        }
        if (TournamentTypes.shootOutProType == gameCategory) {
            titleView.setText("MEGA SHOOTOUT");
        }
        if (TournamentTypes.twoRoundsShootOutType == gameCategory) {
            titleView.setText("2 ROUNDS SHOOTOUT");
        }
        titleView.setTypeface(titleFont);
        winnersAmountView.setTypeface(roundFont);
        winnersAmountView.setVisibility(View.VISIBLE);
        winnersAmountView.setTextColor(Color.rgb(249, 223, 72));
        // Integer division, and this overload takes scaled pixels; for example, lineHeight 76
        // gives 19.
        winnersAmountView.setTextSize(lineHeight / 4);
        winnersAmountView.setGravity(Gravity.END);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) winnersAmountView.getLayoutParams();
        // Margins scale with lineHeight and densityScale; for example, 76 with scale 1.5 gives a
        // 17 px top margin (76 × 0.15 × 1.5 = 17.1).
        params.topMargin = (int) (0.15f * lineHeight * densityScale);
        params.rightMargin = (int) (0.06f * lineHeight * densityScale);
        winnersAmountView.setLayoutParams(params);

        String titleString = BaseApplication.getApplicationInstance().getLocalization().getString("SLIDER_TITLE_WIN");
        winnersAmountView.setText(titleString);

        prizeTextView.setVisibility(View.VISIBLE);
        prizeTextView.setIcon(hostActivity.getResources().getDrawable(R.drawable.top_bar_gold_icon), 2);
        prizeTextView.textView.setTypeface(boldFont);
        prizeTextView.setTextSizePx(lineHeight);
        prizeTextView.setIconSize((int) (lineHeight * .8f), TextAlignment.HEIGHT);
        ((LinearLayout.LayoutParams) prizeTextView.iconView.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;

        // Posted rather than run now so the margin is computed later, after the current pass, when
        // backgroundView can have a position and size.
        prizeLayout.post(new PrizeLayoutPositioner(this));
        prizeTextView.setIconSpacing((int) (lineHeight * 0.02f));
        prizeTextView.setGravity(Gravity.END);
        params = (LinearLayout.LayoutParams) prizeTextView.getLayoutParams();
        params.topMargin = (int) (0.1f * lineHeight * densityScale);
        prizeTextView.textView.setTextColor(Color.WHITE);
        String stringExtra = amount;
        // Keeps only digits, so "1,500 chips" becomes "1500", which MoneyFormat then parses and
        // formats with commas for display.
        stringExtra = stringExtra.replaceAll("\\D+", "");
        long newValueLong = MoneyFormat.parseLongOrDefault(stringExtra, 100000L);
        String tempStr = MoneyFormat.formatWithCommas(newValueLong);

        prizeTextView.textView.setText(tempStr);
    }

    /**
     * Replaces the current rounds. The order of getElements sets the box order, and every round must
     * be a TournamentInfo.
     */
    public void bindTournament(TourTableMessage tournament) {
        // Clears the old rounds first so a rebind replaces rather than appends; prizes must not be
        // null, as it is after dismiss.
        clearPrizes();
        BaseMessage[] rounds = tournament.getElements();
        for (int i = 0; i < rounds.length; i++) {

            // A null element is added as is, and its box is later hidden.
            prizes.add((TournamentInfo) rounds[i]);
        }
        // per stage prizes header
        populateRounds(((TourTableList) tournament).prizeAmount, ((TourTableList) tournament).gameCategory);
    }

    // ////////////////////////////////////////////////////////////////////////////
    // View Size Related methods
    // ////////////////////////////////////////////////////////////////////////////

    /**
     * Resize view after adjusting background drawable.
     * 
     * @param view
     *            View to be rescaled.
     * @param width
     *            Background width.
     * @param height
     *            Background height.
     */
    private void setViewSize(View view, float width, float height) {
        // Writes the sizes into the view's params and sets them back so the view is laid out
        // again; fractional sizes are truncated.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) width;
        params.height = (int) height;
        view.setLayoutParams(params);
    }

    /**
     * Uses the backgrounds defined size and resizes the round boxes attached to rely on percentages rather than values. The same will be done to text and other
     * components for the backgrounds size.
     * 
     * @param background
     *            the background drawable of the box
     */
    @SuppressWarnings("deprecation")
    private void styleRoundBox(View roundBox, Drawable background, int index) {
        // For example, boxWidth 294 gives 5 px on each side (5.88, truncated).
        int sideGap = (int) (0.02f * boxWidth); // % of width for side gap
        MarginLayoutParams newLP = (MarginLayoutParams) roundBox.getLayoutParams();
        newLP.width = boxWidth;
        newLP.height = boxHeight;
        newLP.leftMargin = sideGap;
        newLP.rightMargin = sideGap;
        // noinspection deprecation
        roundBox.setBackgroundDrawable(background);
        styleRoundText(roundBox, index);
    }

    /**
     * Called per each box to adjust the text sizes in each of the round box.
     */
    private void styleRoundText(View roundBox, int index) {
        // Some calcs for main title (Game/Tournament name usually)
        int roundTitleSize = (int) (0.15 * boxHeight);
        // Box height drives both sizes, each with a 12 px floor. For example, boxHeight 200 gives
        // title 30 and info 18, while boxHeight 60 gives a title of 9, raised to 12, and then info
        // 7, also raised to 12.
        if (roundTitleSize < 12)
            roundTitleSize = 12;

        // Some calcs for information text
        int infoTextSize = (int) (roundTitleSize * 0.62);
        if (infoTextSize < 12)
            infoTextSize = 12;

        // For example, boxHeight 200 gives 6 px of top and bottom padding.
        int txtGap = (int) (0.03f * boxHeight);

        // adding gaps between items
        roundBox.setPadding(0, txtGap, 0, txtGap);

        // Applying text sizes

        // title (name)
        TextView roundTitle = ((TextView) roundBox.findViewById(R.id.RoundTitle));
        // The title is drawn at 80% of its computed size, so the 12 px floor yields 9.6 px.
        roundTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, roundTitleSize * .8f);

        // information text
        TextView roundStatus = ((TextView) roundBox.findViewById(R.id.RoundStatus));
        roundStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, infoTextSize);

        // buy-in text & value
        EnhancedTextView enhancedTextView = (EnhancedTextView) roundBox.findViewById(R.id.ButtonWithTextAndImage);

        // Left padding is half the button text size; for example, prizeTextSize 23 gives 11 px.
        enhancedTextView.setContentPadding((int) (prizeTextSize * 0.5f), 0, 0, 0);

        enhancedTextView.textView.setTypeface(boldFont);

        ((EnhancedTextView) roundBox.findViewById(R.id.ButtonWithTextAndImage)).setTextSizePx(prizeTextSize);

        enhancedTextView.setContentSize(ViewGroup.LayoutParams.WRAP_CONTENT, lineHeight);
        enhancedTextView.textView.setGravity(Gravity.CENTER);
    }

    /**
     * Sizes the closeButton, places it and sets its click listener
     * 
     * @param margins
     *            right margin of the button
     * @param topMarginBuy
     *            top margin of the button
     */
    private void setupCloseButton(int sideMargin, int buttonSize, int margins, float topMarginBuy) {
        sizeCloseButton();
        MarginLayoutParams closeParams = (MarginLayoutParams) closeButton.getLayoutParams();
        closeParams.rightMargin = margins;
        closeParams.topMargin = (int) topMarginBuy;
        closeButton.setOnClickListener(new CloseButtonListener(this));

    }

    /**
     * resizes the closeButton background
     */
    private void sizeCloseButton() {
        // size based on the close button image scaled to the layout
        int buttonSize = (int) (closeButton.getBackground().getIntrinsicWidth() * layoutScale);
        // Both dimensions come from the button's background drawable times layoutScale, which
        // keeps its proportions.
        int buttonHeight = (int) (closeButton.getBackground().getIntrinsicHeight() * layoutScale);
        setViewSize(closeButton, buttonSize, buttonHeight);
    }

    /**
     * Takes care of background drawable resource
     */
    private void setupBackground() {
        // Kept in a field because the posted PrizeLayoutPositioner reads its top and height later.
        backgroundView = (ImageView) findViewById(R.id.backgroundImage);
        MarginLayoutParams bkgParams = ((MarginLayoutParams) backgroundView.getLayoutParams());
        sizeBackground();
    }

    /**
     * resizes the background, for setting the dialogs design size
     */
    private void sizeBackground() {
        int resourceWidth;
        int resourceHeight;

        // size based on the background image scaled to the layout
        resourceWidth = (int) (backgroundView.getDrawable().getIntrinsicWidth() * layoutScale);
        // Sized to its drawable's intrinsic size times layoutScale, like the close button and the
        // main layout.
        resourceHeight = (int) (backgroundView.getDrawable().getIntrinsicHeight() * layoutScale);
        setViewSize(backgroundView, resourceWidth, resourceHeight);
    }

    // /////////////////////////////////////////////////////////////////////////
    // Event Handling
    // /////////////////////////////////////////////////////////////////////////

    @Override
    /** Empty method to satisfy dialog interface */
    public BaseMessage getResultMessage() {
        return null;
    }

    @Override
    public String getName() {
        // Gives the runtime class's simple name, so "ShootoutTourDialog" for an instance of this
        // class itself.
        return getClass().getSimpleName();
    }

    @Override
    public void onMessage(MessageKind kind, BaseMessage message, Object props) {

    }

    @Override
    public void onEvent(GameEvent ev) {
        Logger.debug("ShootoutTourDialog", new Object[] { "onReceivingEvent :  " + ev.getType() });
        switch (ev.getType()) {
        case 17: // purchase event
            Logger.debug("ShootoutTourDialog", new Object[] { "PURCHASE_EVENT  received" });
            handlePurchase();
            break;

        // Every other event type is ignored.
        default:
            break;
        }
    }

    /**
     * Handles a registered purchase event by launching the player into the shootout table.
     */
    private void handlePurchase() {
        if (prizes == null || prizes.size() <= 16842960)
            return;
        TournamentInfo ti = prizes.get(android.R.attr.id);

        int listID = ti.tableCategory;
        // Builds the same seat request and room configuration as PrizeClickListener, but sends
        // them through the host cast to ChannelMenuActivity.
        FindSeatRequest findSeat = FindSeatRequest.build(listID, GameStyle.TEXAS_HOLDEM, GameType.TOUR, GamePace.NORMAL);
        RoomConfig cfg = RoomFactory.create(ListCode.NORMAL, GameStyle.TEXAS_HOLDEM, GameType.TOUR, GamePace.NORMAL, GameCategory.fromValue(tourType, GameType.TOUR),
                listID);
        ((ChannelMenuActivity) hostActivity).getStateManager().sendRequest(findSeat, cfg);
        this.dismiss();
    }

    /**
     * Opens payment screen, choosing the screen type by the entrance price of the tournament (chips first, then diamonds).
     */
    void openPaymentScreen(TournamentInfo ti) {
        int fragmentType;
        int emptyIsBelow;

        Bundle extras = new Bundle();

        // The chip fee takes priority; a diamond-only fee selects the other pair, and a round with
        // neither fee falls back to the chip values.
        if (ti.entryFeeAmount > 0) {
            fragmentType = 3;
            emptyIsBelow = 5;
        } else if (ti.diamondsEntryFeeAmount > 0) {
            fragmentType = 9;
            emptyIsBelow = 6;
        } else {
            fragmentType = 3;
            emptyIsBelow = 5;
        }

        // The payment currency key receives the second value of the chosen pair.
        extras.putInt(BasePaymentsActivity.getPaymentCurrencyKey(), emptyIsBelow);
        // A purchase category of -1 is sent as 0; any other value is passed through unchanged.
        if (ti.purchaseCategory != -1) {
            Logger.debug("ShootoutTourDialog", new Object[] { "Creating Bundle with purchase category: " + ti.purchaseCategory });
            extras.putInt(BasePaymentsActivity.getPurchaseCategoryKey(), ti.purchaseCategory);
        } else
            extras.putInt(BasePaymentsActivity.getPurchaseCategoryKey(), 0);

        // The from-slider flag is set to true for every payment screen opened here.
        extras.putBoolean(BasePaymentsActivity.getPurchaseFromSliderKey(), true);
        // Builds the screen for the chosen fragment type with these extras, and the host, which
        // must be a BaseActivity, navigates to it; the dialog itself stays open.
        ScreenTransitionBuilder builder = PaymentFragmentFactory.createScreenBuilder((BaseActivity) hostActivity, fragmentType);
        builder.addExtras( extras );
        ((BaseActivity) hostActivity).navigateTo( builder.build() );
    }

    @Override
    public void dismiss() {
        // Released only once; later calls find it null and skip this.
        if (balanceManager != null) {
            balanceManager.release();
            balanceManager = null;
        }

        // Nulls the references, so the prizes check in PrizeClickListener turns later clicks into
        // no-ops; bindTournament and populateRounds must not run after this point.
        roundBoxes = null;
        titleView = null;
        hostActivity = null;
        ticketBox = null;
        ticketBoxOff = null;
        prizes = null;
        // The base dismiss runs last, after the cleanup above.
        super.dismiss();
    }

}
