package app.ui;

/**
 * Something that rebuilds its state when the look (fonts, scale, icons) changes.
 */
public interface Reloadable {
	/**
	 * Called after the look changes, to rebuild what was made from the old fonts, scale or icons.
	 */
	void reload();
}
