package alnovio;


/**
 * The general manager bound to R.id.mng_general.
 */
public class GeneralManagerView {
}
