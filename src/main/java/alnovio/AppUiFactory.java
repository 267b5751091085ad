package alnovio;

import com.telletia.infra.activities.base.BaseActivity;

/**
 * The poker app's UI factory: default popups, navigators and activity helpers, and the screen-id
 * router (AppScreenRouter). In-app bonus popups (type 1008), limited-time sales (1005) and the
 * rate-us popup setting (3000) get their own dialogs (InappBonusDialog, LimitedTimeSaleDialog,
 * RateUsDialog); so do the share popup (1011, ShareDialog) and the pro offer (1012,
 * ProOfferDialog), plain Popups whose types those dialogs lay out.
 */
public class AppUiFactory extends UiFactory {

	@Override
	public PopupDialog createPresenter(PopupContext context, PopupModel model) {
		if (model instanceof InAppBonusItem && context instanceof BaseActivity) {
			return new InappBonusDialog((BaseActivity) context, (InAppBonusItem) model);
		}
		if (model instanceof LimitedTimeSale && context instanceof BaseActivity) {
			return new LimitedTimeSaleDialog((BaseActivity) context, (BaseActivity) context, (LimitedTimeSale) model);
		}
		if (model instanceof Popup && context instanceof BaseActivity) {
			switch (model.type) {
				case 1011:
					return new ShareDialog((BaseActivity) context, (Popup) model);
				case 1012:
					return new ProOfferDialog((BaseActivity) context, (Popup) model);
				default:
					break;
			}
		}
		if (model instanceof ForceShowPopupSetting && context.getActivity() != null) {
			return new RateUsDialog(context.getActivity(), (ForceShowPopupSetting) model);
		}
		return super.createPresenter(context, model);
	}

	@Override
	public PopupHandler createHandler(PopupContext context) {
		return new PopupHandler(context);
	}

	@Override
	public Navigator createNavigator(PopupContext context) {
		final PopupContext host = context;
		return new Navigator() {
			@Override
			public void navigate(ScreenTransition transition) {
				host.handleIntent(transition);
			}
		};
	}

	@Override
	public PaymentFragmentFactory createRouter() {
		return new AppScreenRouter();
	}

	@Override
	public GameSettings createSettings() {
		return new GameSettings();
	}

	/** Every activity gets the poker screen controller, which DPBaseActivity reads as its StateManager. */
	@Override
	public BaseScreenController createScreenController(BaseActivity activity) {
		return new StateManager(activity);
	}

	@Override
	public ActivityView createActivityView(BaseActivity activity) {
		return new ActivityView(activity) {
			/** Keeps the table and lobby screens on while the activity is shown in front. */
			@Override
			public void attach() {
				this.activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		};
	}

	@Override
	public StringTable createAnalytics() {
		return com.telletia.infra.application.BaseApplication.getInstance().getStringTable();
	}

	@Override
	public ActivityHelper createActivityHelper(BaseActivity activity) {
		return new ActivityHelper(activity, new ActivityHelperOptions());
	}

	@Override
	public ActivityHelper createActivityHelper(BaseActivity activity, ActivityHelperOptions options) {
		return new ActivityHelper(activity, options);
	}

	@Override
	public PopupDialog createScreenPresenter(PopupContext context, PopupModel model) {
		return new DefaultPopupDialog(context, model);
	}
}
