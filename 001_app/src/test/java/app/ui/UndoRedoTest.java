/*
 * Checks that UndoRedoActions records document edits through its undo history, and that UndoAction
 * and RedoAction step back and forth through those edits on a plain and on a styled Swing
 * document.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.PlainDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.Test;

public class UndoRedoTest {

    @Test
    public void textEditUndoneAndRedone() throws Exception {
        UndoRedoActions actions = new UndoRedoActions();
        PlainDocument doc = new PlainDocument();
        // The history only records edits made after it is registered as the document's listener,
        // so this registration must come before the inserts.
        doc.addUndoableEditListener(actions.getUndoHistory());
        doc.insertString(0, "hello", null);
        doc.insertString(5, " world", null);

        // Two inserts were recorded, so one undo removes only the later " world".
        new UndoAction(actions).actionPerformed(null);
        assertEquals("hello", doc.getText(0, doc.getLength()));

        new RedoAction(actions).actionPerformed(null);
        assertEquals("hello world", doc.getText(0, doc.getLength()));
    }

    @Test
    public void styleChangesGoWithTheEditBeforeThem() throws Exception {
        UndoRedoActions actions = new UndoRedoActions();
        DefaultStyledDocument doc = new DefaultStyledDocument();
        doc.addUndoableEditListener(actions.getUndoHistory());
        doc.insertString(0, "abc", null);
        SimpleAttributeSet bold = new SimpleAttributeSet();
        StyleConstants.setBold(bold, true);
        doc.setCharacterAttributes(0, 3, bold, false);
        doc.setCharacterAttributes(1, 1, bold, false);

        // Both bold changes come after the insert, yet one undo empties the document and leaves
        // nothing to undo, so the attribute changes are undone together with the insert before
        // them.
        new UndoAction(actions).actionPerformed(null);
        assertEquals(0, doc.getLength());
        assertFalse(actions.getUndoHistory().canUndo());

        new RedoAction(actions).actionPerformed(null);
        assertEquals("abc", doc.getText(0, 3));
        assertTrue(StyleConstants.isBold(doc.getCharacterElement(0).getAttributes()));
        // After one redo nothing is left to redo, so the insert and both bold changes came back as
        // a single step.
        assertFalse(actions.getUndoHistory().canRedo());
    }
}
