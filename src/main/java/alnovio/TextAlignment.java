package alnovio;

/** Which side of an icon a single size is applied to; the other side keeps the aspect ratio. */
public enum TextAlignment {
	WIDTH,
	HEIGHT
}
