/*
 * The ticker commands and notices that TickerEvent carries: show, hide and sale ended.
 */
package alnovio;

public enum TickerState
{
    SHOW_TICKER,
    HIDE_TICKER,
    SALE_ENDED
}
