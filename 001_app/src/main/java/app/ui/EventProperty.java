package app.ui;

/**
 * Property used in change events
 */
public class EventProperty<T> extends Property<T> {
	/**
	 * value is read directly, through package access.
	 */
	public String toString() {
		return "EventProperty [name=" + getName() + " value="
				+ value + "]";
	}
}
