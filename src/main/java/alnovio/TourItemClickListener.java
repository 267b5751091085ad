/*
 * Joins a tournament when its tile is tapped. The tour at this position in the owner's list
 * supplies the table category for a Texas Hold'em, normal-pace tour seat request, and the owner's
 * tour type id picks the room category. A position past the end of the list does nothing.
 */
package alnovio;

import android.view.View;

class TourItemClickListener implements View.OnClickListener
{
    final ShootoutLobbyFragment owner;
    private int position;
    
    public TourItemClickListener(ShootoutLobbyFragment owner, int aPosition)
    {
        this.owner = owner;
        this.position = aPosition;
    }
    
    @Override
    public void onClick(View v)
    {
        if (owner.tours != null && owner.tours.size() > this.position) {
          TournamentInfo tour = (TournamentInfo) owner.tours.get(this.position);
          FindSeatRequest request = FindSeatRequest.build(tour.tableCategory, GameStyle.TEXAS_HOLDEM, GameType.TOUR, GamePace.NORMAL);
          RoomConfig roomConfig = RoomFactory.create(ListCode.NORMAL, GameStyle.TEXAS_HOLDEM, GameType.TOUR, GamePace.NORMAL, GameCategory.fromValue(Integer.valueOf(owner.tourTypeId), GameType.TOUR), tour.tableCategory);
          owner.getMenuActivity().getStateManager().sendRequest(request, roomConfig);
        }
    }
    
}
