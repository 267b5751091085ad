/*
 * Lists tournament types and starts the request for the one picked. Each resume, and each
 * visibility change to a mode other than 1, asks the player to reload tours. A LIST_TOUR_TYPES
 * answer goes to showTours. With several types, layoutItems draws a tile for each id that maps
 * through tourTypeMap to a TourItem template made in onCreateView. A single type is selected at
 * once, and selectTourType sends a shootout or a tour request depending on its id.
 */
package alnovio;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.base.DPBaseMenuActivity;
import com.telletia.holdem.application.TelletiaPokerApplication;

import java.util.Vector;

public class TourTypesFragment extends AbstractBaseFragment
{
    /**
     * Maps server tour type ids to tile kinds. The two-round shootout shares the SHOOTOUT tile,
     * and ids not listed get no tile.
     */
    private static SparseArray<TourKind> tourTypeMap = new SparseArray<TourKind>();

    static {
        tourTypeMap.put(TournamentTypes.sitNGoType, TourKind.SIT_N_GO);
        tourTypeMap.put(TournamentTypes.doubleOrNothingType, TourKind.DOUBLE_OR_NOTHING);
        tourTypeMap.put(TournamentTypes.shootOutType, TourKind.SHOOTOUT);
        tourTypeMap.put(TournamentTypes.shootOutProType, TourKind.SHOOTOUT_PRO);
        tourTypeMap.put(TournamentTypes.twoRoundsShootOutType, TourKind.SHOOTOUT);
    }

    private Vector<TournamentTypes> tourTypes;
    private LinearLayout scrollLayout;
    private int tourTypeId;

    @Override
    protected LogicOptions createOptions()
    {
        LogicOptions options = new LogicOptions();
        options.showTopBar = true;
        options.showBottomBar = true;
        return options;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState)
    {
        scrollLayout = (LinearLayout) rootView.findViewById(R.id.imageLayoutScroll);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Analytics.trackScreen("Tournaments Lobby");
        TelletiaPokerApplication.getInstance().showTournamentsHost();
        refreshTours();
    }

    @Override
    public void onVisibilityChanged(int newMode, boolean forced)
    {
        super.onVisibilityChanged(newMode, forced);

        if (newMode != 1)
            refreshTours();
    }

    @Override
    public void onServerEvent(BaseMessage aMessage)
    {
        MessageKind kind = aMessage.getKind();
        if (kind.getId() == R.id.enum_game_type)
            switch ((GameListType) kind) {
            // After the types are shown the bottom menu is refreshed; the host activity must be a
            // DPBaseMenuActivity for that cast.
            case LIST_TOUR_TYPES:
                showTours(((TourTableMessage) aMessage).getElements());
                ((DPBaseMenuActivity) getActivity()).getBottomMenuFragment().refresh();
                break;
            default:
                break;
            }
    }

    @Override
    protected void handleBack(GameEvent aEvent)
    {
        DPBaseMenuActivity activity = (DPBaseMenuActivity) getActivity();
        activity.getBottomMenuFragment().refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Templates are made before the view exists, so findItem has them when the first answer
        // arrives.
        createItems();
        return inflater.inflate(R.layout.tournament_type_layout, container, false);
    }

    @Override
    public void cleanup()
    {
        // Releases each template. While items is null, findItem returns null and answers draw no
        // tiles until onCreateView runs again.
        if (items != null) {
            for (TourItem item : items)
                item.release();
            items = null;
        }

        super.cleanup();
    }

    private TourItem[] items = null;
    private void createItems()
    {
        items = new TourItem[] {
            new TourItem(148, null,    TourKind.SIT_N_GO,            new TourItemOption[] {}),
            new TourItem(147, null,    TourKind.SHOOTOUT,            new TourItemOption[] {}),
            new TourItem(146, null,    TourKind.SHOOTOUT_PRO,        new TourItemOption[] {}),
            new TourItem(145, null,    TourKind.DOUBLE_OR_NOTHING,   new TourItemOption[] {}),
            new TourItem(147, null,    TourKind.SHOOTOUT,            new TourItemOption[] {}),
        };
    }

    /**
     * Returns the first template of that kind, or null when there are no templates or none match;
     * a null kind from an unmapped id also gives null.
     */
    private TourItem findItem(TourKind type)
    {
        if (items != null) {
            for (TourItem item : items)
                if (((TourKind) item.kind).equals(type))
                    return item;
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created here, before any server answer can reach showTours.
        tourTypes = new Vector<TournamentTypes>();
    }

    private void refreshTours()
    {
        TelletiaPokerApplication.getInstance().getPlayer().reloadTours();
    }

    private void layoutItems()
    {
        // Tiles are a quarter of the screen width, with a tenth of that as margin; for example, a
        // 1080-pixel screen gives 270 and 27.
        int width = (int) (TelletiaPokerApplication.getInstance().getScreenInfo().getScreenWidth() * 0.25);
        int margin = (int) (width * 0.1);

        scrollLayout.removeAllViews();
        for (TournamentTypes tourType : tourTypes) {
            TourItem item = findItem(tourTypeMap.get(tourType.id));
            if (item != null) {
                // The template is shared, so its listener is replaced with one for this type
                // before the view is added.
                item.listener = new TourTypeClickListener(this, tourType);
                AppFactories.INSTANCE.getUiFactory().addTourView(scrollLayout, item, width, margin, false);
            }
        }        
    }

    private void showTours(final BaseMessage[] tours)
    {
        // Old types are cleared first, even when the answer is null.
        tourTypes.clear();
        if (tours == null)
            return;

        // A single tour type is opened directly instead of being listed
        if (tours.length > 1) {
            for (int i = 0; i < tours.length; i++)
                tourTypes.add((TournamentTypes) tours[i]);
            layoutItems();
        } else if (tours.length > 0)
            selectTourType((TournamentTypes) tours[0]);
    }

    void selectTourType(TournamentTypes tourType)
    {
        tourTypeId = tourType.id;

        Bundle args = new Bundle();
        args.putInt("TourTypeId", tourTypeId);

        // The three shootout ids go to requestShootout, and sitNGoType and doubleOrNothingType go
        // to requestTour; any other id sends nothing.
        if (tourTypeId == TournamentTypes.shootOutType || tourTypeId == TournamentTypes.shootOutProType
                || tourTypeId == TournamentTypes.twoRoundsShootOutType)
            TelletiaPokerApplication.getInstance().getPlayer().requestShootout(tourTypeId);
        else if (tourTypeId == TournamentTypes.sitNGoType || tourTypeId == TournamentTypes.doubleOrNothingType)
            TelletiaPokerApplication.getInstance().getPlayer().requestTour(tourTypeId);
    }

    @Override
    protected FragmentLogic buildLogic()
    {
        return null;
    }
}
