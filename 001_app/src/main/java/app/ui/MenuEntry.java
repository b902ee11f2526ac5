package app.ui;

import java.awt.Component;

/**
 * A menu component with its index in the menu.
 */
final class MenuEntry implements Comparable {
    final Component component;
    final int index;
    final ManagedMenu menu;

    /**
     * A constructor for a menu entry.
     * 
     * @param menu
     *            the menu this component belongs to.
     * @param component
     *            the component to add.
     * @param index
     *            the index in the menu.
     */
    MenuEntry(ManagedMenu menu, Component component, int index) {
        this.menu = menu;
        this.component = component;
        this.index = index;
    }

    /**
     * A custom compare method.
     * 
     * @param e
     *            the MenuEntry to compare to this
     * 
     * @return a value less than <code>0</code> if this instance is smaller than <code>e</code>,
     *         greater then if it's bigger and zero if they are equal.
     */
    public int compareIndex(MenuEntry e) {
        // Subtraction can overflow for indices of opposite sign far apart; menu indices stay small
        // and non-negative here.
        return this.index - e.index;
    }

    /**
     * A menu entry is equal if their indexes are equal.
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        MenuEntry other = (MenuEntry) obj;
        // Equality looks only at the index, which matches compareTo; two components at one index
        // count as equal.
        return index == other.index;
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Object o) {
        return compareIndex((MenuEntry) o);
    }

}
