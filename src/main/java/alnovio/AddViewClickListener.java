/*
 * Click handler that AddViewLayout puts on itself: each click binds the ClickAction from the
 * shared AddViewData to the stored activity and executes it.
 */
package alnovio;

import android.view.View;

import com.telletia.infra.activities.base.BaseActivity;

class AddViewClickListener implements View.OnClickListener {
    
    final AddViewLayout owner;
    final AddViewData addViewData;
	final BaseActivity activity;

    AddViewClickListener (AddViewLayout owner, AddViewData addViewData,
    		BaseActivity activity) {
        this.owner = owner;
        this.addViewData = addViewData;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        addViewData.action.forActivity(activity).execute();
    }
}
