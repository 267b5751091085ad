/*
 * Buy-in slider dialog modes; the confirm listener branches on each.
 */
package alnovio;

enum SliderMode {
    TOUR_SLIDER,
    PICK_A_TABLE,
    BUY_IN;
}
