package alnovio;

import com.telletia.dragonplaypoker.R;

/**
 * View and group ids used by the infra activities, taken from the app's R.
 */
public final class IdRes {

	/** Family id of the ErrorType message kinds (ErrorType.getId()). */
	public static final int errorTypeGroup = R.id.enum_infra_type;

	public static final int tabHost = android.R.id.tabhost;
	public static final int serversTab = R.id.serversTab;
	public static final int customTab = R.id.customTab;
	public static final int ipFilter = R.id.ipFilter;
	public static final int addressGrid = R.id.addressGrid;
	public static final int addressField = R.id.addressField;
	public static final int portField = R.id.portField;
	public static final int userField = R.id.userField;
	public static final int confirmButton = R.id.confirmButton;
	public static final int cancelButton = R.id.cancelButton;
	public static final int autoCheckBox = R.id.autoCheckBox;
	public static final int secureCheckBox = R.id.secureCheckBox;
	public static final int gatewayType = R.id.gatewayType;
	public static final int addButton = R.id.addButton;

	private IdRes() {
	}
}
