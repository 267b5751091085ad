/*
 * Holds one pot's amount and display text, which GameState fills in, and renders them as two
 * labelled lines. toString reuses appendTo.
 */
package alnovio;

public class PotEntry {
	public long value;
	public String description;

	public void appendTo(final StringBuffer buffer) {
		buffer.append("pot value = " + this.value);
		buffer.append("\n");
		buffer.append("pot description = " + this.description);
		buffer.append("\n");
	}

	@Override
	public String toString() {
		final StringBuffer buffer = new StringBuffer();
		appendTo(buffer);
		return buffer.toString();
	}
}
