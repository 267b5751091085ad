/*
 * Drives a three-tab gift screen whose buttons and ViewPager pages share the ids in TabIDs: 0 for
 * earn-coins items, 1 for promotions, 2 for the buddy list. initView wires the buttons and the
 * pager to listeners that all route through selectTab, builds the pager adapter and starts each
 * tab's data load. Server replies then arrive through onServerEvent, which fills the tab adapters
 * and refreshes their pages. Promotions are found by id through promotionIndexes, which must be
 * rebuilt whenever the promotions list changes. Buddy rows waiting for a promotion result stay in
 * pendingRequests until a result or a server error settles them.
 */
package alnovio;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.BaseAdapter;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.application.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class GiftsTabsFragment extends BaseScreenFragment
{

	/**
	 * Tab shown last; only selectTab writes it, and the tab click listener, onTabChosen and
	 * ImageLoader's page refresh read it.
	 */
	protected int currentTab;
	/**
	 * Buddy rows waiting for a promotion result, keyed by recipient id; handlePromotionResult
	 * removes one per result and SERVER_ERROR clears them all.
	 */
	HashMap<String, BuddyEntry> pendingRequests;
	/**
	 * Maps promotion id to list position; it stays null until the first rebuildPromotionIndex, and
	 * CREATE_PROMOTION and CLAIM_PROMOTION messages are ignored while it is null.
	 */
	HashMap<String, Integer> promotionIndexes;

	protected boolean buddiesLoading;

	/**
	 * Loads the images and the avatars into the buddies list
	 */
	public ImageLoader imageLoader;
	/**
	 * Created in initView; most methods here dereference it, so they must not run before initView.
	 */
	TabsPagerAdapter tabAdapter;

	/**
	 * Callers here reach it only after promotionIndexes exists. Removing a promotion shifts later
	 * positions, so the index is rebuilt at once: with [a, b, c], a result for b removes position
	 * 1 and c moves from 2 to 1.
	 */
	void handlePromotionResult(CreatePromotionMessage result)
	{
		if (result.promotionId != null && promotionIndexes.get(result.promotionId) != null)
		{
			// Uses the id's position in promotionIndexes, which rebuildPromotionIndex fills.
			int index = promotionIndexes.get(result.promotionId);

			PromotionsAdapter sendAdapter = (PromotionsAdapter) tabAdapter.findAdapter(TabIDs.SEND_PROMOTIONS);

			Promotion promotion = sendAdapter.getPromotion(index);

			if (promotion != null)
			{
				sendAdapter.removePromotion(index);
				rebuildPromotionIndex();
				sendAdapter.notifyDataSetChanged();
			}
		}

		// Runs even when no promotion matched; done is true only for result code 1, and pending
		// and failed are reset either way.
		BuddyEntry player = pendingRequests.remove(result.recipientId);
		if (player != null)
		{
			player.pending = false;
			player.failed = false;
			player.done = result.resultCode == 1;
			player.details = result.details;

			tabAdapter.refreshPage(TabIDs.BUDDY_LIST);
		}

	}

	@Override
	protected LayoutOptions createOptions()
	{
		LayoutOptions options = new LayoutOptions();
		options.includeHeader = true;
		options.includeBuyCoins = true;
		return options;
	}

	@Override
	public void handleBack(GameEvent e)
	{
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState)
	{
		buddiesLoading = false;
		imageLoader = new ImageLoader(this, getActivity());
		// A fresh map on each initView drops any rows still pending.
		pendingRequests = new HashMap<String, BuddyEntry>();
		TabsViews views = (TabsViews) getStateManager();
		// Button i gets a listener for tab i, so button positions must match TabIDs.
		for (int i = 0; i < views.tabButtons.length; ++i)
		{
			views.tabButtons[i].setPadding(0, 0, 0, 0);
			views.tabButtons[i].setOnClickListener(new TabClickListener(this, i));
		}

		StringTable strings = BaseApplication.getApp().getStringTable();

		views.tabButtons[0].setText(strings.getText("EARN_COINS"));
		views.tabButtons[1].setText(strings.getText("COLLECT_PROMOTIONS"));
		views.tabButtons[2].setText(strings.getText("SEND_FRIENDS_PROMOTIONS"));

		tabAdapter = new TabsPagerAdapter(this, this, views.tabScale);
		views.tabsPager.setAdapter(tabAdapter);
		views.tabsPager.setOnPageChangeListener(new TabPageChangeListener(this));
		// Must follow setAdapter: refreshTabs creates each page's adapter and starts its data
		// load.
		refreshTabs();

		int selectedTab = TabIDs.EARN_COINS;
		Bundle parameters = getArguments();
		if (parameters != null)
		{
			boolean dealOfTheDaySelected = parameters.getBoolean("externalNeedToJump", false);
			// Any positive SelectedTab value, or the jump flag, opens the promotions tab. The
			// default INVALID (-1) does not.
			boolean specialOfferSelected = parameters.getInt("SelectedTab", TabIDs.INVALID) > 0;

			if (dealOfTheDaySelected || specialOfferSelected)
			{
				selectedTab = TabIDs.SEND_PROMOTIONS;
			}
		}

		// selectTab marks the button and the page; setCurrentItem then moves the pager, whose
		// listener may call selectTab again for the same tab.
		selectTab(selectedTab);
		views.tabsPager.setCurrentItem(selectedTab, true);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		TabsViews views = (TabsViews) getStateManager();
		ViewPager pager = views.tabsPager;
		if (views != null && pager != null)
		{
			// Only the earn-coins page is re-notified on resume.
			if (pager.getCurrentItem() == TabIDs.EARN_COINS)
			{
				PagerAdapter adapter = (PagerAdapter) pager.getAdapter();
				if (adapter != null)
				{
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	// Maps each promotion id to its position in the promotions list.
	private void rebuildPromotionIndex()
	{
		// Created lazily; clearing before refilling drops the ids of promotions that are no longer
		// listed.
		if (promotionIndexes == null)
		{
			promotionIndexes = new HashMap<String, Integer>();
		}

		promotionIndexes.clear();

		PromotionsAdapter sendAdapter = (PromotionsAdapter) tabAdapter.findAdapter(TabIDs.SEND_PROMOTIONS);
		// A missing adapter or an empty list leaves the map empty, so later lookups return null
		// and those messages change nothing.
		if (sendAdapter != null && sendAdapter.promotions != null && sendAdapter.getCount() > 0)
		{
			for (int i = 0; i < sendAdapter.getCount(); i++)
			{
				Promotion promotion = sendAdapter.promotions.get(i);
				promotionIndexes.put(promotion.id, i);
			}
		}
	}

	private void addEmptyPromotionsMessage()
	{
		// Only for an empty list: message slot 0 gets the empty text, and slot 1 an underlined
		// hint that switches to the third tab when tapped.
		if (tabAdapter.getListItemCount(TabIDs.SEND_PROMOTIONS) == 0)
		{
			TabsViews views = (TabsViews) getLogic().getViewHolder();
			tabAdapter.setMessageText(TabIDs.SEND_PROMOTIONS, 0, BaseApplication.getApp().getStringTable().getText("PROMOTION_LIST_EMPTY"));
			SpannableString hintMessage = new SpannableString(BaseApplication.getApp().getStringTable().getText("PROMOTION_TAP_TO_SEND"));
			UnderlineSpan underlineSpan = new UnderlineSpan();
			hintMessage.setSpan(underlineSpan, 0, hintMessage.length(), 0);
			tabAdapter.setMessageText(TabIDs.SEND_PROMOTIONS, 1, hintMessage);
			tabAdapter.setMessageClickListener(TabIDs.SEND_PROMOTIONS, 1, new SendPromotionClickListener(this, views));
		}
	}

	public void selectTab(int index)
	{
		TabsViews views = (TabsViews) getLogic().getViewHolder();
		// Every button gets the same white text; only the selected state marks the chosen tab.
		for (int i = 0; i < views.tabButtons.length; ++i)
		{
			if (i == index)
			{
				views.tabButtons[i].setTextColor(Color.WHITE);
				views.tabButtons[i].setSelected(true);
			}
			else
			{
				views.tabButtons[i].setTextColor(Color.WHITE);
				views.tabButtons[i].setSelected(false);
			}
		}
		currentTab = index;

		tabAdapter.showPage(currentTab, true);
	}

	private void refreshTabs()
	{
		// The count comes from the buttons, because the pager's count grows only as adapters are
		// created.
		int tabs = getStateManager().tabButtons.length;
		for (int tab = 0; tab < tabs; tab++)
		{
			// getAdapter creates the tab's adapter on its first call, which raises the pager count
			// by one; notifyDataSetChanged lets the pager pick up the new page before the tab's
			// data loads.
			tabAdapter.getAdapter(tab);
			tabAdapter.notifyDataSetChanged();
			loadTabData(tab);
		}
	}

	private void loadTabData(int tabIndex)
	{
		// EARN_COINS clears and reloads its adapter items; the other two show a loading status and
		// send a server request.
		if (tabIndex == TabIDs.BUDDY_LIST)
			loadBuddies();
		else if (tabIndex == TabIDs.SEND_PROMOTIONS)
			loadPromotions();
		else if (tabIndex == TabIDs.EARN_COINS)
			clearGifts();
	}

	protected TabsViews getStateManager()
	{
		return (TabsViews) getLogic().getViewHolder();
	}

	@Override
	public void onTabChosen(int index, boolean ignoreTapSound)
	{
		super.onTabChosen(index, ignoreTapSound);
		if (index != TabIDs.SEND_PROMOTIONS)
		{
			// Reloads currentTab, not index; choosing the promotions tab skips the reload.
			loadTabData(currentTab);
		}
	}

	//
	// Server -> client calls
	//
	@Override
	public void onServerEvent(BaseMessage msg)
	{
		MessageKind type = msg.getKind();
		int idType = type.getId();
		// Handles only infrastructure-kind messages; their kind is then cast to ErrorType to pick
		// the case.
		if (idType == R.id.enum_infra_type)
		{
			BaseApplication app = BaseApplication.getApp();
			StringTable strings = app.getStringTable();
			ErrorType errorType = (ErrorType) type;
			switch (errorType)
			{
			case BUDDY_UPDATE:
				if (currentTab == TabIDs.BUDDY_LIST)
				{
					loadBuddies();
				}
				break;
			case LIST_PLAYER_INFO:
				BuddyPage[] pages = (BuddyPage[]) ((PlayerInfoListMessage) msg).getPages();

				showBuddyLists(pages);
				break;
			case FRIENDS_INVITATION:
				TextFormatter.showInvitation(getActivity(), (FriendsInvitationMessage) msg);
				break;
			case SERVER_ERROR:
				// Fails every pending buddy row and empties the map, so later results for those
				// recipients find nothing.
				for (BuddyEntry value : pendingRequests.values())
				{
					value.pending = false;
					value.failed = true;
					value.done = true;
				}

				pendingRequests.clear();
				break;
			case LIST_PROMOTIONS:
				PromotionListMessage details = (PromotionListMessage) msg;
				if (details != null && details.promotions != null && details.promotions.length == 0)
				{
				}
				((PromotionsAdapter) tabAdapter.findAdapter(TabIDs.SEND_PROMOTIONS)).setPromotions(details);
				// Order matters: the adapter gets the new list first, so the empty-message check
				// and the index rebuild both see it.
				addEmptyPromotionsMessage();
				rebuildPromotionIndex();
				tabAdapter.refreshPage(TabIDs.SEND_PROMOTIONS);
				cancelNotification();

				break;
			case PROMOTION_NOTIFICATION:
				// Refetches with the same arguments loadPromotions uses.
				app.getServerClient().requestPromotions(0, 15);
				break;
			case CREATE_PROMOTION:
				if (promotionIndexes != null)
				{
					CreatePromotionMessage result = (CreatePromotionMessage) msg;
					Logger.log(this, "CREATE_PROMOTION response received: ", result.resultCode);
					if (result.resultCode == 1)
					{
						// With a social id, social network 1 enabled and social gifts on, a social
						// request is sent first. In that path handlePromotionResult runs from the
						// listener, once the request was sent or failed.
						if (TextUtils.isEmpty(result.socialId) || !SocialNetwork.isEnabled(SocialNetwork.FACEBOOK) || !TelletiaPokerApplication.getInstance().getGameState().getSettings().socialGiftsEnabled)
						{
							handlePromotionResult(result);
						}
						else
						{
							List<String> ids = new ArrayList<String>();
							ids.add(result.socialId);
							String lpm = TelletiaPokerApplication.getInstance().getGameState().getSettings().giftRequestData;
							SocialNetwork.getInstance(getActivity()).sendRequest("Click here to claim your gift", "message", ids, lpm,
									(new PromotionResultErrorListener(this, result)));
						}
					}
					else
					{
						// A failed result code skips the social request and settles right away.
						handlePromotionResult(result);
					}
				}
				break;
			case CLAIM_PROMOTION:

				if (promotionIndexes != null)
				{
					ClaimPromotion claim = (ClaimPromotion) msg;
					// The pending count drops on every claim reply, even when the promotion is no
					// longer indexed.
					strings.setPendingPromotionsCount(strings.getPendingPromotionsCount() - 1);
					// Claims are matched by promotionCode against the id index; an unknown code
					// gives null and changes nothing.
					Integer idx = promotionIndexes.get(claim.promotionCode);
					PromotionsAdapter sendAdapter = (PromotionsAdapter) tabAdapter.findAdapter(TabIDs.SEND_PROMOTIONS);
					Promotion promotion = idx == null ? null : sendAdapter.getPromotion(idx);

					if (promotion != null)
					{
						if (claim.canSendBack)
						{
							promotion.action = PromotionAction.SEND_BACK;
						}
						else
						{
							promotion.action = PromotionAction.NONE;
						}
						promotion.claimResult = claim.claimMessage;
						promotion.pending = false;

						tabAdapter.refreshPage(TabIDs.SEND_PROMOTIONS);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	private void cancelNotification()
	{
		NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(1500);
	}

	public void showBuddyLists(BuddyPage[] pages)
	{
		if (buddiesLoading)
		{
			buddiesLoading = false;
		}

		// rebuild the player page index
		if (pages != null && pages.length > 0)
		{
			((BuddiesAdapter) tabAdapter.findAdapter(TabIDs.BUDDY_LIST)).currentPage = pages[0];
			// Each page keeps its full entries and gets a new visibleEntries list of at most
			// BUDDIES_PAGE_SIZE rows plus paging placeholders.
			for (BuddyPage player : pages)
			{
				player.visibleEntries = new Vector<BuddyEntry>();

				for (int i = 0; i < player.entries.length && i < BUDDIES_PAGE_SIZE; ++i)
				{
					player.visibleEntries.add(player.entries[i]);
				}

				// Extra page
				if (player.offset + BUDDIES_PAGE_SIZE < player.totalCount)
				{
					// Example: offset 15, total 40, 15 entries gives 15 + 15 < 40, so a trailing
					// placeholder is added; offset > 0 adds a leading one, 17 rows in all.
					BuddyEntry r = new BuddyEntry(true);
					player.visibleEntries.add(r);
				}

				// Add a request to go back to the previous page
				if (player.offset > 0)
				{
					BuddyEntry r = new BuddyEntry(true);
					// Inserted at 0 so it comes before the entries.
					player.visibleEntries.add(0, r);
				}
			}
		}
		else
		{
			// Null or empty pages leave the adapter's current page as it is and only set the
			// status text.
			tabAdapter.setStatusMessage(TabIDs.BUDDY_LIST, BaseApplication.getApp().getStringTable().getText("NO_BUDDIES"));
		}

		// Shown in both branches.
		tabAdapter.showPage(TabIDs.BUDDY_LIST, true);
	}

	private void loadBuddies()
	{
		tabAdapter.setStatusMessage(TabIDs.BUDDY_LIST, BaseApplication.getApp().getStringTable().getText("LOADING_LIST"));
		// Shows the loading status first; no return value is used, and the list is filled later by
		// showBuddyLists.
		BaseApplication.getApp().getServerClient().requestBuddies(-1, BUDDIES_PAGE_SIZE, 1, 1);
	}

	private void loadPromotions()
	{
		tabAdapter.setStatusMessage(TabIDs.SEND_PROMOTIONS, BaseApplication.getApp().getStringTable().getText("LOADING_LIST"));
		BaseApplication.getApp().getServerClient().requestPromotions(0, 15);
	}

	void clearGifts()
	{
		// Clears the held items before loadItems refills them, then redraws the page.
		EarnCoinsAdapter giftsAdapter = (EarnCoinsAdapter) tabAdapter.findAdapter(TabIDs.EARN_COINS);

		giftsAdapter.items.clear();
		giftsAdapter.loadItems();

		tabAdapter.refreshPage(TabIDs.EARN_COINS);
	}

	public static class TabIDs
	{
		/**
		 * The values double as button and pager positions; INVALID serves only as the default for
		 * the SelectedTab argument.
		 */
		public static final int INVALID = -1;
		public static final int EARN_COINS = 0;
		public static final int SEND_PROMOTIONS = 1;
		public static final int BUDDY_LIST = 2;
	}

	/**
	 * Rows per buddy page; also the page size sent with the buddy request.
	 */
	public static final int BUDDIES_PAGE_SIZE = 15;

	@Override
	protected LayoutController buildLogic()
	{
		return ((AppComponentFactory) AppFactories.INSTANCE.getComponentFactory()).createTabsLayoutController(this);
	}

	protected BaseAdapter createTabAdapter(int tabIndex)
	{
		BaseAdapter adapter = null;
		// Any index other than the three ids gives null.
		if (tabIndex == TabIDs.SEND_PROMOTIONS)
		{
			adapter = new PromotionsAdapter(this);
		}
		else if (tabIndex == TabIDs.BUDDY_LIST)
		{
			adapter = new BuddiesAdapter(this);
		}
		else if (tabIndex == TabIDs.EARN_COINS)
		{
			adapter = new EarnCoinsAdapter(this);
		}

		return adapter;
	}
}
