/*
 * Chooses how parseExternalScreenIntent handles a requested external screen jump.
 */
package alnovio;

public enum JumpPolicy {
	ALLOW_JUMP,
	DISALLOW_JUMP,
	PASS_ALONG_JUMP
}
