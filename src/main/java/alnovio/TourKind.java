/*
 * Tour tile kinds; TourTypesFragment maps server tour type ids onto them.
 */
package alnovio;

public enum TourKind
{
    SHOOTOUT,
    SIT_N_GO,
    SHOOTOUT_PRO,
    DOUBLE_OR_NOTHING,
    ;
}
