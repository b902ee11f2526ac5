package app.ui;

import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * The undo history shared by the undo and redo actions of an {@link UndoRedoActions}; it lets the
 * actions look at the next edit to undo or redo.
 */
public class UndoHistory extends UndoManager {
    final UndoRedoActions owner;

    UndoHistory(final UndoRedoActions owner) {
        this.owner = owner;
    }

    @Override
    public UndoableEdit editToBeUndone() {
        // Widens UndoManager's protected method to public so the actions can look at the next
        // edit. Returns null when there is none.
        return super.editToBeUndone();
    }

    @Override
    public UndoableEdit editToBeRedone() {
        return super.editToBeRedone();
    }
}
