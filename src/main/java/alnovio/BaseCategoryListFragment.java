/*
 * Shows a scrolling row of category tiles built from a list message, and keeps each tile's image
 * in step with image loads that finish later. initView reads the lobby settings and calls
 * loadItems, which draws any cached list at once and then has the subclass fetch a fresh one
 * through setEmptyState. The subclass hands the answer to showCategories, which builds one
 * CategoryHolder per item in categoryViews, keyed by category id. Image results find their tile
 * again by that id. The loading flag, shared with CategoryClickListener, blocks a second open
 * until a resume, a server error or the subclass clears it.
 */
package alnovio;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;

import java.util.HashMap;

public abstract class BaseCategoryListFragment extends AbstractBaseFragment
    implements
        EventListener
{
    protected ListCode turnDuration;
    protected GameCategory category;
    private EventListener callback;
    protected GamePace gamePace;
    protected GameStyle gameStyle;
    protected GameType gameType;
    protected int categoryScreen;
    protected boolean fromCache;

    private HashMap<Integer, CategoryHolder> categoryViews;
    private final HashMap<String, Bitmap> shownBitmaps = new HashMap<String, Bitmap>();
    private LinearLayout scrollLayout;
    /**
     * Set once a one-item list has opened its category directly, or when an ACTIVITY_ON_RESTART
     * event arrives; the next one-item list then goes back instead of reopening.
     */
    private boolean singleOpened;
    /**
     * Set by CategoryClickListener before opening a category, and cleared by initView, onResume, a
     * SERVER_ERROR message or the subclass; taps in between are ignored.
     */
    protected boolean loading;
    protected boolean skipLoad;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        singleOpened = false;
        callback = this;
    }

    @Override
    public void onEvent(GameEvent event)
    {
        switch (event.getType())
        {
            case 15:
                onCategoryImage(event);
                break;

            case 1003:
                onRestartEvent((ActivityRestartEvent) event);
                break;

            default:
                break;
        }
    }

    private void onCategoryImage(GameEvent event)
    {
        // After cleanup the map is null, so late image results are dropped.
        if (categoryViews == null)
            return;

        ImageRequest request = ((ImageEvent) event).getRequest();
        // fetchImage stored the tile's category id under this key; the HashMap lookup matches only
        // if it comes back as an Integer equal to that id.
        Object oCategoryId = request.getParam("CategoryViewId");

        CategoryHolder holder = categoryViews.get(oCategoryId);
        // No tile has this id any more, for example after showCategories rebuilt the list without
        // it.
        if (holder == null)
            return;

        switch (((ImageEvent) event).getResult())
        {
            case FAILURE:
                if (oCategoryId != null)
                    showFallbackCategory(holder);
                break;
            case COMPLETE:
                if (oCategoryId != null)
                    setCategoryImage(holder, request.url, (Bitmap) request.response.value);
                break;
            default:
                break;
        }

    }

	private void onRestartEvent(ActivityRestartEvent aEvent)
    {
        switch (aEvent.getActivityEventType())
        {
            case ACTIVITY_ON_RESTART:
                setSingleOpened();
                break;
            default:
                break;
        }
    }

    @Override
    public void cleanup()
    {
        scrollLayout.setVisibility(View.INVISIBLE);
        categoryViews.clear();
        categoryViews = null;
        shownBitmaps.clear();
        getHostActivity().postEventForResult(ActivityEventType.ACTIVITY_ON_RESTART, this);
        super.cleanup();
    }

    private void ensureCategoryViews()
    {
        if (categoryViews == null)
            categoryViews = new HashMap<Integer, CategoryHolder>();
    }

    @Override
    public void onVisibilityChanged(int newMode, boolean forced)
    {
        super.onVisibilityChanged(newMode, forced);
        // Any mode other than 1 forces a fresh load. fromCache is cleared first because loadItems
        // only ever sets it, and a stale true would hide the loading indicator.
        if (newMode != 1)
        {
            fromCache = false;
            loadItems();
        }

    }

    @Override
    public void onServerEvent(BaseMessage aMessage)
    {
        MessageKind kind = aMessage.getKind();
        // Only infrastructure-kind messages are checked. A SERVER_ERROR clears loading so that a
        // tile can be tapped again after the failed request.
        if (kind.getId() == R.id.enum_infra_type)
            switch ((ErrorType) kind)
            {
                case SERVER_ERROR:
                    loading = false;
                    break;
                default:
                    break;
            }
    }

    private void readArguments(Bundle savedInstanceState)
    {
        Bundle args;
        // Saved state wins over the fragment arguments, so both must carry the same keys. Missing
        // ints read as 0, except GameCategory, which reads as -1 and is resolved against the game
        // type.
        if (savedInstanceState != null)
            args = savedInstanceState;
        else
            args = getArguments();

        gameType = GameType.parse(Integer.valueOf(args.getInt("GameType")));
        gameStyle = GameStyle.parse(Integer.valueOf(args.getInt("GameStyle")));
        gamePace = GamePace.parse(Integer.valueOf(args.getInt("GamePace")));
        turnDuration = ListCode.parse(Integer.valueOf(args.getInt("TurnDuration")));
        category = GameCategory.fromValue(
                Integer.valueOf(args.getInt("GameCategory", -1)), gameType);
        categoryScreen = args.getInt("CategoryScreen");
    }

    private void setCategoryImage(CategoryHolder holder, String aUrl, Bitmap aBitmap)
    {
        // A null bitmap for a known URL is only logged and leaves the tile unchanged. With no URL
        // either, the image view is cleared and the tile is still shown as loaded.
        if (aBitmap == null && aUrl != null) {
			TelletiaPokerApplication.getInstance().logMessage(
					"RushCategories.setCategoryImage() bitmap is NULL - Image URL = " + aUrl);
			return;
		}
		getImageView(holder).setImageBitmap(aBitmap);
		showLoadedCategory(holder);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        loading = false;
        getHostActivity().postEvent(ActivityEventType.ACTIVITY_ON_RESTART, this);
        trackScreen();

        // initView has just loaded and set skipLoad, so the first resume after it skips the load
        // and clears the flag; every later resume reloads.
        if (!skipLoad)
            loadItems();
        else skipLoad = false;
    }

    protected void setSingleOpened()
    {
        singleOpened = true;
    }

    /**
     * Returns a bitmap to show now. When the versioned loader has a cached copy for the item's
     * URL, that copy is returned and the tile is marked loaded. Otherwise the subclass default
     * image is returned and fetchImage starts, and its result later reaches onCategoryImage. The
     * tile must already be in categoryViews, because findCategoryView looks it up.
     */
    protected Bitmap getItemImage(BaseMessage item)
    {
        String imageUrl = getImageUrl(item);

        Bitmap result;
        if (imageUrl != null)
            result = loadCachedImage(item, imageUrl);
        else
        {
            showLoadedCategory(findCategoryView(getCategoryId(item)));
            result = getDefaultImage(item);
        }

        if (result == null)
        {
            fetchImage(item, imageUrl);
            result = getDefaultImage(item);
        }
        else
            showLoadedCategory(findCategoryView(getCategoryId(item)));

        return result;
    }

    /**
     * Looks up the versioned copy of the URL with a request set to save into the database cache;
     * returns whatever bitmap load() left in the response, or null when there is none.
     */
    private Bitmap loadCachedImage(BaseMessage item, String imageUrl)
    {
        ImageRequest request = new ImageRequest(imageUrl, null, CacheMode.SAVE_TO_DB, BitmapParser.class);
        VersionedImageLoader loader = new VersionedImageLoader(imageUrl, getImageVariant(item), request);
        request = loader.load();
        return (Bitmap) request.response.value;
    }

    private void fetchImage(BaseMessage item, String imageUrl)
    {
        // The category id travels in the params so that onCategoryImage can find the tile when the
        // result event comes back to this listener.
        Bundle params = new Bundle();
        params.putInt("CategoryViewId", getCategoryId(item));
        VersionedImageLoader.fetch(imageUrl, getImageVariant(item), true, this, params);
    }

    /**
     * Remembers a bitmap a tile shows, by key, until cleanup; the bitmaps belong to the shared
     * caches, so they are only let go, not recycled.
     */
    protected void loadBitmap(String key, Bitmap bitmap)
    {
        if (key != null && bitmap != null)
            shownBitmaps.put(key, bitmap);
    }

    protected CategoryHolder findCategoryView(int categoryId)
    {
        return categoryViews.get(categoryId);
    }

    protected View inflateView(int layoutId)
    {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Passes scrollLayout as the parent so the row's layout params apply, but does not attach;
        // showCategories adds the view itself.
        return inflater.inflate(layoutId, scrollLayout, false);
    }

    private void prepareItem(BaseMessage item)
    {
        inflateCategoryView(item);
        bindCategoryView(item);
    }

    protected void showCategories(BaseMessage[] items)
    {
        if (scrollLayout == null)
            return;

        categoryViews.clear();
        scrollLayout.removeAllViews();
        scrollLayout.setVisibility(View.VISIBLE);

        if (items == null)
            return;

        if (items.length > 1)
        {
            // The holder is registered first because inflateCategoryView, bindCategoryView and
            // getItemImage look it up by id. Its view exists only after prepareItem. Items sharing
            // an id share one map entry, so the later holder replaces the earlier one.
            for (int i = 0; i < items.length; i++)
            {
                categoryViews.put(getCategoryId(items[i]), createCategoryView());
                prepareItem(items[i]);
                scrollLayout.addView(findCategoryView(getCategoryId(items[i])).view);
            }
            cacheItems(items);
        }
        else if (items.length > 0)
        {
            // A single category is opened directly; coming back to it again leaves the screen
            if (isSingleOpened())
                getHostActivity().onBackPressed();
            else
            {
                singleOpened = true;
                openCategory(items[0]);
            }
            getCachedItems();
        }
    }

    @Override
    protected void handleBack(GameEvent aEvent)
    {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.tournament_type_layout, container, false);
    }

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
        readArguments(savedInstanceState);
        ensureCategoryViews();

        scrollLayout = (LinearLayout) rootView.findViewById(R.id.imageLayoutScroll);

        fromCache = false;
        loading = false;

        loadItems();
        skipLoad = true;
    }

    private void loadItems()
    {
        BaseMessage[] cachedItems = (BaseMessage[]) getCachedItems();
        if (cachedItems != null)
        {
            fromCache = true;
            showCategories(cachedItems);
        }

        // The indicator shows only when nothing came from cache and no single category was opened.
        // For example, fromCache false and singleOpened false give true, while a cache hit gives
        // false.
        boolean shouldShowLoadingIndicator = !fromCache && !singleOpened;

        trackScreen();
        setEmptyState(shouldShowLoadingIndicator);
    }

    @Override
    protected FragmentLogic buildLogic()
    {
        return null;
    }

    protected boolean isSingleOpened() {
		return singleOpened;
	}

	protected String getCacheKey()
	{
		// Screen, pace, style, type and turn duration all go into the key, so lobbies that differ
		// in any of them never share a cached list.
		String result = "CachedList_" + categoryScreen + "_" + gamePace + "_" + gameStyle + "_" + gameType + "_" + turnDuration;
		Logger.log(this, new Object[]{result});
		return result;
	}

	protected abstract void showFallbackCategory(CategoryHolder holder);

	protected abstract void trackScreen();

	protected abstract void bindCategoryView(BaseMessage item);

	protected abstract void inflateCategoryView(BaseMessage item);

	/**
	 * Must return the same id for an item every time, because it keys categoryViews and travels
	 * with image fetches.
	 */
	protected abstract int getCategoryId(BaseMessage item);

	protected abstract String getImageUrl(BaseMessage item);

	protected abstract ImageView getImageView(CategoryHolder holder);

	protected abstract CategoryHolder createCategoryView();

	protected abstract void setEmptyState(boolean showLoading);

	protected abstract void showLoadedCategory(CategoryHolder holder);

	protected abstract Bitmap getDefaultImage(BaseMessage item);

	protected abstract void openCategory(BaseMessage item);

	protected abstract int getImageVariant(BaseMessage item);

	protected abstract void cacheItems(BaseMessage[] items);

	protected abstract Object getCachedItems();

	protected abstract String getLockedMessage(BaseMessage item);
}
