/*
 * Selects which buttons the player dialog shows; resolveRelation picks one and setupButtons reads
 * it.
 */
package alnovio;

public enum RelationType {
	Friend, Pending, Me, AddFriend
}
