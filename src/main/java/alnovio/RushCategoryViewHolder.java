/*
 * View holder for one rush category row that keeps its owning fragment. Its widget fields are set
 * by RushCategoriesFragment.inflateCategoryView and read when the row is bound.
 */
package alnovio;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class RushCategoryViewHolder extends CategoryHolder {

    final RushCategoriesFragment fragment;

    ProgressBar progressBar;
    ImageView icon;
    TextView buyInMinValue;
    TextView buyInMaxValue;
    TextView blindsMinValue;
    TextView blindsMaxValue;
    TextView playersTotalValue;
    Button playButton;
    ImageView lockImage;
    FrameLayout lockBg;

    RushCategoryViewHolder(RushCategoriesFragment fragment) {
        super(fragment);
        
        this.fragment = fragment;
    }
}
