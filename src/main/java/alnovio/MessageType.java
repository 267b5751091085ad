/*
 * Chat message kinds; ChatMessage assigns NORMAL or SERVER from IsSystem.
 */
package alnovio;

public enum MessageType {
	NORMAL,
	DEALER,
	SERVER
}
