package alnovio;

import android.view.View;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;

/**
 * The table list of a cash category (screens 110 and 114): asks for the category's tables
 * (LIST_TABLES), shows one row per table (name, blinds, players, buy-in range, join button) and
 * sits the user at the table of the row picked.
 */
public class LobbyFragment extends TablesListFragment {

	@Override
	protected void requestTables(boolean refresh) {
		int listCode = turnDuration != null ? turnDuration.getCode() : -1;
		TelletiaPokerApplication.getInstance().getPlayer().requestTables(categoryId, listCode, refresh);
	}

	@Override
	protected void applyStrings(View layout, BalanceManager balanceManager) {
		((TextView) layout.findViewById(R.id.Title)).setText(balanceManager.getString("TABLES_LIST_TITLE"));
		((TextView) layout.findViewById(R.id.tablesTitleName)).setText(balanceManager.getString("TABLE_NAME"));
		((TextView) layout.findViewById(R.id.tablesTitleBlinds)).setText(balanceManager.getString("BLINDS"));
		((TextView) layout.findViewById(R.id.tablesTitlePlayers)).setText(balanceManager.getString("PLAYERS"));
		((TextView) layout.findViewById(R.id.tablesTitleBuyIn)).setText(balanceManager.getString("BUY_IN"));
	}

	@Override
	public void onServerEvent(BaseMessage message) {
		super.onServerEvent(message);
		if (message instanceof TableList && adapter != null) {
			adapter.setTables(((TableList) message).getElements());
			if (adapter.getCount() == 0) {
				emptyText.setText(TelletiaPokerApplication.getInstance().getGameState().getString("NO_TABLES"));
			}
		}
	}

	@Override
	protected void bindRow(TableRowHolder holder, BaseMessage message) {
		TableSummary table = (TableSummary) message;
		holder.primaryText.setText(table.name);
		holder.secondaryText.setText(table.smallBlind + "/" + table.bigBlind);
		holder.tertiaryText.setText(table.playersCount + "/" + table.seatCount);
		if (holder.optionalText != null) {
			holder.optionalText.setText(table.buyInMin + " - " + table.buyInMax);
		}
		holder.rowLabel.setText(TelletiaPokerApplication.getInstance().getGameState().getString("JOIN_TABLE"));
	}

	/** The table id when it is a number, else its hash. */
	@Override
	protected long getRowId(BaseMessage message) {
		String id = ((TableSummary) message).tableId;
		try {
			return Long.parseLong(id);
		} catch (NumberFormatException e) {
			return id != null ? id.hashCode() : 0;
		}
	}

	/** Picking a row sits the user at that table. */
	@Override
	protected void onItemSelected(int position, View view) {
		super.onItemSelected(position, view);
		TableSummary table = (TableSummary) getTable(position);
		TelletiaPokerApplication.getInstance().getPlayer().joinTable(table.tableId);
	}

	/** The rows have no animations. */
	@Override
	protected void releaseAnimations() {
	}
}
