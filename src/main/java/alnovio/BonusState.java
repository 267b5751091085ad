/*
 * Display states: three kinds of claim, a running timer, and the no-bonus fallback.
 */
package alnovio;

enum BonusState {
	CLAIM_TICKET, CLAIM_COIN, CLAIM_COIN_N_TICKET, START_TIMER, OLD_BONUS_LAYOUT
}
