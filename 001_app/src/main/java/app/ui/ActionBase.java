/*
 * Abstract Swing action base that gives each action an id equal to its runtime class name and a
 * shared logger, and reads or writes the small icon and the selected state through the action's
 * key-value store.
 */
package app.ui;

import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Base class for UI actions
 */
public abstract class ActionBase extends AbstractAction {
    /**
     * The id comes from the concrete subclass, so every instance of one subclass has the same id.
     */
    private String id = this.getClass().getName();
    protected final static Logger logger = Logger.getLogger(ActionBase.class.getName());

    public ActionBase() {
    }

    public ActionBase(final String name) {
        super(name);
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the small icon of this action.
     */
    public Icon getSmallIcon() {
        return (Icon) this.getValue(SMALL_ICON);
    }

    public void setSelected(final boolean state) {
        this.putValue(SELECTED_KEY, state ? Boolean.TRUE : Boolean.FALSE);

    }

}
