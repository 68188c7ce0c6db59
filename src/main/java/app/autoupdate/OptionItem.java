/*
 * All three fields are final and set only by the constructor, so an item never changes after it is
 * built.
 */
package app.autoupdate;

/**
 * One row of the auto-update options list: its title, its summary (empty for none) and the value
 * the row stands for.
 */
public final class OptionItem {

	public final String title;
	public final String summary;
	public final int value;

	public OptionItem(final String title, final String summary, final int value) {
		this.title = title;
		this.summary = summary;
		this.value = value;
	}
}
