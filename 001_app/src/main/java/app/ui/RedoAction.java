/*
 * Redo action that redoes the next edit and then every document CHANGE edit that directly follows
 * it. One action press therefore also replays those attribute changes.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.undo.CannotRedoException;

class RedoAction extends ActionBase {
	final UndoRedoActions owner;

	RedoAction(UndoRedoActions owner) {
		super();
		this.owner = owner;

	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		try {
			// The first redo runs only if the history allows it; the loop below can still run
			// either way.
			if (owner.getUndoHistory().canRedo()) {
				owner.getUndoHistory().redo();
			}
			// Also redo the CHANGE edits that directly follow.
			while (owner.getUndoHistory().canRedo()
					&& owner.getUndoHistory().editToBeRedone() instanceof AbstractDocument.DefaultDocumentEvent
					&& ((AbstractDocument.DefaultDocumentEvent) owner.getUndoHistory().editToBeRedone())
							.getType() == DocumentEvent.EventType.CHANGE) {
				owner.getUndoHistory().redo();
			}
		} catch (CannotRedoException ex) {
			// A failed redo is logged and not rethrown, so edits already redone stay redone.
			if (logger.isLoggable(Level.WARNING)) {
				logger.log(Level.WARNING, ex.getMessage(), ex);
			}
		}

	}
}
