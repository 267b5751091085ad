package alnovio;

/** An extra choice shown on a tournament type tile; the tiles of the types row have none. */
public class TourItemOption {
}
