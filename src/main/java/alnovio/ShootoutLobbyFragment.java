/*
 * Screen that shows up to three shootout tournaments as boxes. initView finds the boxes and the
 * title, sizes everything from the screen width and loads the images. onResume and visibility
 * changes clear the boxes and request tour tables for tourTypeId. The reply reaches onServerEvent,
 * where showTourTables fills tours and bindBoxes turns them into styled boxes with fees and play
 * buttons. A leave-table event also refreshes the list until a leave from the navigation menu is
 * recorded, and cleanup recycles the bitmaps and clears the boxes.
 */
package alnovio;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;

import java.util.Vector;

public class ShootoutLobbyFragment extends BaseScreenFragment
{
    private Drawable[] buttonDrawables;
    /**
     * Builds the play-button background for each styled box; it is null after cleanup.
     */
    private ButtonState buttonState;
    /**
     * Three box views in screen order; bindBoxes fills them from tours by index.
     */
    private View[] boxes;
    private Bitmap activeBackground;
    private Bitmap inactiveBackground;
    /**
     * Tours from the last tour table message, matched to boxes by index; entries past the third
     * are not shown.
     */
    Vector<TournamentInfo> tours;
    /**
     * Pixel sizes derived in initView from a quarter of the screen width.
     */
    private int boxWidth, boxHeight, buttonWidth, buttonHeight, amountTextSize, iconSize;
    private int screenWidth;
    private BitmapDrawable shootOutDrawable;
    private int shootOutTextWidth, shootOutTextHeight, shootOutTextSize;
    private TextView titleView;
    /**
     * The tournament type to request: shootOutType by default, replaced by the TourTypeId argument
     * when one is given.
     */
    int tourTypeId;

    protected LogicOptions createFooterConfig()
    {
        return null;
    }

    /**
     * Needs tours from onCreate and boxes and titleView from initView. It hides every box and
     * clears the title.
     */
    public void clearTours()
    {
        tours.clear();
        bindBoxes(null);
    }

    @Override
    public void cleanup()
    {
        if(activeBackground != null)
        {
            BitmapRecycler.recycleBitmap(activeBackground);
            activeBackground = null;
        }
        if(inactiveBackground != null)
        {
            BitmapRecycler.recycleBitmap(inactiveBackground);
            inactiveBackground = null;
        }
        if(buttonState != null)
        {
            buttonState.recycle();
            buttonState = null;
        }
        if(buttonDrawables != null)
        {
            if(buttonDrawables[0] != null)
            {
                BitmapRecycler.recycleBitmap(((BitmapDrawable)buttonDrawables[0]).getBitmap());
            }
            if(buttonDrawables[1] != null)
            {
                BitmapRecycler.recycleBitmap(((BitmapDrawable)buttonDrawables[1]).getBitmap());
            }
        }
        if(shootOutDrawable != null)
        {
            Bitmap bitmap = shootOutDrawable.getBitmap();
            if(bitmap != null)
            {
                BitmapRecycler.recycleBitmap(bitmap);
            }
            shootOutDrawable = null;
        }

        super.cleanup();
        clearTours();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // tours exists from here on, which the clearTours calls in initView and onResume rely on.
        tours = new Vector();
        tourTypeId = TournamentTypes.shootOutType;
    }

    /**
     * Empties the boxes before the request so stale tours are not shown while waiting; the reply
     * arrives as a LIST_TOUR_TABLES message in onServerEvent.
     */
    private void refreshTours()
    {
        clearTours();
        TelletiaPokerApplication.getInstance().getPlayer().requestTourTables(tourTypeId);
    }

    /**
     * Sets the box to boxWidth×boxHeight with side margins of a tenth of the width, so a 270-pixel
     * box gets 27 on each side, then sets the background and lays out the contents. The box must
     * have margin layout params.
     */
    private void styleBox(View box, Bitmap drawable, int boxNum)
    {
        int side = (int) (boxWidth * 0.1);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) box.getLayoutParams();
        params.width = boxWidth;
        params.height = boxHeight;
        params.leftMargin = side;
        params.rightMargin = side;
        box.setBackgroundDrawable(new BitmapDrawable(drawable));
        layoutBox(box, boxNum);
    }

    /**
     * Text sizes come from the box height with a floor of 12 px. A 400-pixel box gives a 60-pixel
     * name and a 37-pixel description; a 60-pixel box gives 9 and 7, both raised to 12.
     */
    private void layoutBox(View box, int boxNum)
    {
        int maxNameFontSize = (int) (boxHeight * 0.15);
        if(maxNameFontSize < 12)
            maxNameFontSize = 12;
        int fontSize1 = (int)(maxNameFontSize * 0.62);
        if(fontSize1 < 12)
            fontSize1 = 12;

        // The vertical padding is 5% of the height, for example 20 px for a 400-pixel box.
        int margin = (int) (boxHeight * 0.05);

        box.setPadding(0, margin, 0, margin);

        TextView nameLabel = (TextView)box.findViewById(R.id.Name);
        nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxNameFontSize);
        TextView descLabel = (TextView)box.findViewById(R.id.Description);
        descLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize1);

        View outterLayout = box.findViewById(R.id.OutterLayout);

        // The upper section takes 44% of the box height.
        outterLayout.getLayoutParams().height = (int) (boxHeight * 0.44);

        ImageView crown = null;

        View button = box.findViewById(R.id.PlayTourBtn);

        // the third box shows a crown
        if (boxNum == 2)
        {
            crown = (ImageView) box.findViewById(R.id.Crown);
            ViewGroup.MarginLayoutParams crownParams = (ViewGroup.MarginLayoutParams) crown.getLayoutParams();
            // The crown height is 80% of the button height; its margins are 2.5% of the box width
            // at the left and 1% of the box height at the top.
            crownParams.height = (int) (buttonHeight * 0.8);
            crownParams.width = BitmapRecycler.scaleDimensionFromResource(true, 111, crownParams.height);
            int crownSide = (int) (boxWidth * 0.025);
            crownParams.setMargins(crownSide, (int) (boxHeight * 0.01), 0, 0);
            Bitmap crownBitmap = TelletiaPokerApplication.getInstance().getBitmapManager().getBitmap(111, false);
            crown.setImageBitmap(crownBitmap);
            crown.setVisibility(View.VISIBLE);
        }

        // The button is sized again each time, because styleBox runs on every bind.
        ViewGroup.LayoutParams btnParams = button.getLayoutParams();
        btnParams.width = buttonWidth;
        btnParams.height = buttonHeight;
        // buttonState is null after cleanup, so boxes must not be styled after that.
        button.setBackgroundDrawable(buttonState.createDrawable());

        // Both fee icons are squares of iconSize, and both amounts and the play label share
        // amountTextSize.
        View coinIcon = box.findViewById(R.id.Icon1);
        ViewGroup.LayoutParams iconParams = coinIcon.getLayoutParams();
        iconParams.width = iconSize;
        iconParams.height = iconSize;
        coinIcon = box.findViewById(R.id.Icon2);
        iconParams = coinIcon.getLayoutParams();
        iconParams.width = iconSize;
        iconParams.height = iconSize;
        TextView coinAmount = (TextView)box.findViewById(R.id.Amount1);
        coinAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, amountTextSize);
        coinAmount = (TextView)box.findViewById(R.id.Amount2);
        coinAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, amountTextSize);
        coinAmount = (TextView)box.findViewById(R.id.PlayText);
        coinAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, amountTextSize);
    }

    /**
     * Sizes the banner image to 12.5% of the screen height, takes its width from the bitmap, and
     * sets the title text to half the banner height. For example, a 720-pixel screen gives a
     * 90-pixel banner, a 6-pixel top margin and 45-pixel title text. titleView must already be
     * found, and the bitmap is loaded anew on each call.
     */
    private void layoutShootOutText(View root)
    {
        shootOutDrawable = new BitmapDrawable(TelletiaPokerApplication.getInstance().getImageLoader().loadBitmap(78, true));
        shootOutTextHeight = (int) (0.125 * TelletiaPokerApplication.getInstance().getBitmapManager().getScreenHeight());
        shootOutTextWidth = BitmapRecycler.scaleDimension(true, shootOutDrawable.getBitmap(), shootOutTextHeight);
        ImageView shootOutTextView = (ImageView) root.findViewById(R.id.ShootOutText);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) shootOutTextView.getLayoutParams();
        params.height = shootOutTextHeight;
        params.width = shootOutTextWidth;
        params.topMargin = (int) (0.07 * shootOutTextHeight);
        shootOutTextView.setBackgroundDrawable(shootOutDrawable);

        shootOutTextSize = (int) (shootOutTextHeight * 0.5);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, shootOutTextSize);
    }

    /**
     * Starts true and stays false once a leave is recorded as coming from the navigation menu;
     * after that, leave-table events no longer refresh this screen.
     */
    private boolean shouldReturnToLobby = true;

    /**
     * Replaces tours with the message's elements, each of which must be a TournamentInfo, and
     * binds them with the message title as the status text.
     */
    private void showTourTables(TourTableMessage lineUp)
    {
        clearTours();
        BaseMessage[] items = lineUp.getElements();
        for (int i=0; i<items.length; ++i)
        {
            tours.add((TournamentInfo)items[i]);
        }
        bindBoxes(lineUp.title);
    }

    /**
     * Walks all three boxes. A box with no tour at its index is hidden. An inactive tour gets the
     * inactive background with its upper section hidden, and an active tour gets the active
     * background, fee rows and a play button wired to its index. Both kinds get their name and
     * description, and the status text then replaces the title.
     */
    private void bindBoxes(String statusMessage)
    {
        for (int i=0; i<boxes.length; ++i)
        {
            Bitmap background = null;
            TournamentInfo tour = null;
            if (i < tours.size())
            {
                tour = tours.get(i);
            }
            boolean active = (tour != null);
            if (active)
            {
                if (tour.isActive)
                {
                    background = activeBackground;
                    styleBox(boxes[i], background, i);
                    boxes[i].findViewById(R.id.OutterLayout).setVisibility(View.VISIBLE);
                    boxes[i].findViewById(R.id.PlayText).setVisibility(View.GONE);
                    TextView[] amounts = new TextView[] {
                        (TextView)boxes[i].findViewById(R.id.Amount1),
                        (TextView)boxes[i].findViewById(R.id.Amount2)
                    };
                    ImageView[] icons = new ImageView[] {
                        (ImageView)boxes[i].findViewById(R.id.Icon1),
                        (ImageView)boxes[i].findViewById(R.id.Icon2)
                    };
                    // Fees fill the two slots in order: entryFee takes the first, and
                    // diamondsEntryFee takes the next free one, so a tour with only
                    // diamondsEntryFee shows it in the first slot.
                    int amountIdx = 0;
                    if (tour.entryFee != null)
                    {
                        amounts[amountIdx].setText(tour.entryFee);
                        amounts[amountIdx].setVisibility(View.VISIBLE);
                        icons[amountIdx].setImageBitmap(
                                ((AppScreenInfo)TelletiaPokerApplication.getInstance().getBitmapManager()).getBitmap(206, true, 88));
                        icons[amountIdx].setVisibility(View.VISIBLE);
                        ++amountIdx;
                    }
                    if (tour.diamondsEntryFee != null)
                    {
                        amounts[amountIdx].setText(tour.diamondsEntryFee);
                        amounts[amountIdx].setVisibility(View.VISIBLE);
                        icons[amountIdx].setImageBitmap(
                                TelletiaPokerApplication.getInstance().getBitmapManager().getBitmap(114, true));
                        icons[amountIdx].setVisibility(View.VISIBLE);
                        ++amountIdx;
                    }
                    if (amountIdx > 0)
                    {
                        for (int j = amountIdx; j < icons.length; ++j)
                        {
                            amounts[amountIdx].setVisibility(View.GONE);
                            icons[amountIdx].setVisibility(View.GONE);
                        }
                        boxes[i].findViewById(R.id.AmountLayout).setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        // With no fee, the amount row is hidden and the localized play text is
                        // shown instead.
                        boxes[i].findViewById(R.id.AmountLayout).setVisibility(View.GONE);
                        boxes[i].findViewById(R.id.PlayText).setVisibility(View.VISIBLE);
                    }
                    // The listener receives the box index, which equals the tour's index in tours.
                    boxes[i].findViewById(R.id.PlayTourBtn).setOnClickListener(new TourItemClickListener(this, i));
                    boxes[i].findViewById(R.id.PlayTourBtn).setVisibility(View.VISIBLE);
                }
                else
                {
                    // An inactive tour hides the upper section and gets no click listener in this
                    // pass.
                    boxes[i].findViewById(R.id.OutterLayout).setVisibility(View.GONE);
                    background = inactiveBackground;
                    styleBox(boxes[i], background, i);
                }
                TextView label = (TextView)boxes[i].findViewById(R.id.Name);
                label.setText(tour.name);
                label = (TextView)boxes[i].findViewById(R.id.Description);
                label.setText(tour.description);
                boxes[i].setVisibility(View.VISIBLE);
            }
            else
            {
                boxes[i].setVisibility(View.GONE);
            }
        }

        titleView.setText(statusMessage);
    }

    @Override
    public void onResume()
    {
        // Each return to the screen reloads the tours from the server.
        super.onResume();
        Analytics.trackScreen("Shootout Lobby");
        TelletiaPokerApplication.getInstance().onScreenResumed();
        refreshTours();
    }

    @Override
    protected LogicOptions createOptions()
    {
        LogicOptions config = new LogicOptions();
        config.showTopBar = true;
        config.showCloseButton = true;
        // the footer options are null: no bottom bar
        config.showBottomBar = createFooterConfig() != null;

        return config;
    }

    @Override
    protected FragmentLogic buildLogic()
    {
        // no logic: onCreateView inflates the layout itself
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.tour_soohout_list_layout, container, false);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState)
    {
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            tourTypeId = arguments.getInt("TourTypeId", TournamentTypes.shootOutType);
        }

        boxes = new View[3];
        boxes[0] = rootView.findViewById(R.id.Box1);
        boxes[1] = rootView.findViewById(R.id.Box2);
        boxes[2] = rootView.findViewById(R.id.Box3);
        for (int i=0; i<boxes.length; ++i)
        {
            TextView temp = (TextView)boxes[i].findViewById(R.id.PlayText);
            temp.setText(TelletiaPokerApplication.getInstance().getLocalization().getString("BUTTON_PLAY").toUpperCase());
            boxes[i].findViewById(R.id.PlayTourBtn).setClickable(true);
        }
        titleView = (TextView)rootView.findViewById(R.id.Title);

        // Runs before the sizes and bitmaps below are set; with tours empty it only hides the
        // boxes, so no styling needs them yet.
        clearTours();

        screenWidth = TelletiaPokerApplication.getInstance().getBitmapManager().getScreenWidth();
        layoutShootOutText(rootView);

        activeBackground = TelletiaPokerApplication.getInstance().getBitmapManager().getBitmap(194, false);
        inactiveBackground = TelletiaPokerApplication.getInstance().getBitmapManager().getBitmap(195, false);
        buttonState = new ButtonState(ButtonStateType.PRESSED, 197, 196, false);
        boxWidth = (int) (screenWidth * 0.25);
        boxHeight = BitmapRecycler.scaleDimension(false, activeBackground, boxWidth);
        buttonWidth = (int) (boxWidth * 0.87);
        buttonHeight = (int) (boxHeight * 0.3);
        amountTextSize = (int) (buttonHeight * 0.5);
        iconSize = (int) (amountTextSize * 1.3);
    }

    @Override
    public void handleBack(GameEvent event)
    {
    }

    @Override
    public void onVisibilityChanged(int failedMode, boolean isPopup)
    {
        super.onVisibilityChanged(failedMode, isPopup);
        // Any mode other than 1 reloads the tours.
        if (failedMode != 1)
        {
            refreshTours();
        }
    }

    @Override
    public void onServerEvent(BaseMessage message)
    {
        MessageKind type = message.getKind();
        if (type.getId() == R.id.enum_infra_type)
        {
            switch ((ErrorType) type)
            {
                case LEAVE_TABLE:
                    // once the table was left from the navigation menu, stop refreshing here
                    if (shouldReturnToLobby)
                    {
                        shouldReturnToLobby = TelletiaPokerApplication.getData("LeaveTableFromNavigationMenu") == null;
                    }
                    if (shouldReturnToLobby)
                    {
                        refreshTours();
                    }
                    break;
                default:
                    break;
            }
        }
        else if (type.getId() == R.id.enum_game_type)
        {
            switch ((GameListType) type)
            {
                case LIST_TOUR_TABLES:
                    // The reply to requestTourTables fills the boxes.
                    showTourTables((TourTableMessage) message);
                    break;
                default:
                    break;
            }
        }
    }
}
