/*
 * Passes a tap on a tour-type tile to TourTypesFragment.selectTourType with the type the listener
 * was built for.
 */
package alnovio;

import android.view.View;

class TourTypeClickListener implements View.OnClickListener
{
    final TourTypesFragment fragment;
    TournamentTypes tour;
    
    public TourTypeClickListener(TourTypesFragment fragment, TournamentTypes aTour)
    {
        this.fragment = fragment;
        this.tour = aTour;
    }

    @Override
    public void onClick(View v)
    {
        fragment.selectTourType(this.tour);
    }
    
}
