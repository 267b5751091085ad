package alnovio;

import android.view.View;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.infra.application.BaseApplication;

/**
 * Screen logic of the settings layouts. The holder is made once by createHolder (a subclass may
 * return a SettingsViewHolderBase subtype and read it back through getHolder); bindViews fills it
 * when the fragment's view exists, and populate shows the data on every refresh. getPanelId names
 * the panel type the logic lays out.
 */
public abstract class SettingsBaseLogic extends FragmentLogic {

	private SettingsViewHolderBase holder;

	protected SettingsBaseLogic(LogicHost host) {
		super(host);
	}

	/** The holder made by createHolder. */
	public SettingsViewHolderBase getHolder() {
		if (holder == null) {
			holder = (SettingsViewHolderBase) createHolder();
		}
		return holder;
	}

	protected Object createHolder() {
		return new SettingsViewHolderBase();
	}

	@Override
	protected Object createViewHolder() {
		return getHolder();
	}

	@Override
	protected void onBindView(View view) {
		bindViews(view);
	}

	/** Binds the header bar, the title and the list container. */
	protected void bindViews(View screen) {
		SettingsViewHolderBase h = getHolder();
		h.headerBar = screen.findViewById(R.id.SettingsHeaderBar);
		h.title = (TextView) screen.findViewById(R.id.SettingsTitle);
		h.listContainer = screen.findViewById(R.id.SettingsListContainer);
	}

	@Override
	protected void onRefresh() {
		populate();
	}

	/** Shows the current data in the bound views; the base has nothing to show. */
	protected void populate() {
	}

	/** The panel type this logic lays out. */
	protected abstract int getPanelId();

	protected int getScreenWidth() {
		return BaseApplication.getInstance().getScreenInfo().getWidth();
	}

	protected int getScreenHeight() {
		return BaseApplication.getInstance().getScreenInfo().getHeight();
	}
}
