/*
 * Holds the undo and redo actions and the single history they share. The history is created on
 * first request. Both keystrokes use the platform menu shortcut key with Z and Y.
 */
package app.ui;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class UndoRedoActions {
    private final static KeyStroke undoKeyStroke;
    private final static KeyStroke redoKeyStroke;
    /**
     * Both actions call back through this object to reach the same history.
     */
    private final Action undoAction = new UndoAction(UndoRedoActions.this);
    private final Action redoAction = new RedoAction(UndoRedoActions.this);
    private UndoHistory undoHistory;

    static {
        // The platform's menu shortcut modifier, so the keys follow the system's convention.
        int mask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
        undoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_Z, mask);
        redoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_Y, mask);
    }

    public UndoHistory getUndoHistory() {
        if (undoHistory == null) {
            // Built lazily, so every caller gets the same history with a limit of −1.
            undoHistory = new UndoHistory(UndoRedoActions.this);
            undoHistory.setLimit(-1);
        }
        return undoHistory;
    }
}
