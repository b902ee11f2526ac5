/*
 * Holds a node's name and its open and expandable flags for reading; toString returns the name.
 */
package app.ui;

public class TreeNode {

	private String name;

	private boolean open, expandable;

	public boolean isOpen() {
		return open;
	}

	public boolean isExpandable() {
		return expandable;
	}

	public String toString() {
		return name;
	}
}
