/*
 * Forwards a list item tap to the fragment so it can record the selected row view.
 */
package alnovio;

import android.view.View;
import android.widget.AdapterView;

class TablesListItemClickListener implements AdapterView.OnItemClickListener {

    final TablesListFragment tablesList;

    TablesListItemClickListener(TablesListFragment aThis) {
        tablesList = aThis;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The row id from the adapter is ignored; only the position and the view are passed on.
        tablesList.onItemSelected(position, view);
    }

}
