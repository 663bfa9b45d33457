/*
 * Mutable holder for a single String, initially null.
 */
package app.geo;

final public class ValueHolder {
	private String text;

	public final String getText() {
		return text;
	}
	public final void setText(String aValue) {
		text = aValue;
	}
}
