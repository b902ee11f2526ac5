/*
 * Checks that KeyboardShortcutDispatcher runs actions by their accelerator key stroke and keeps a
 * disabled action's key. It also checks that stored settings can move a key from one action to
 * another, and that "actions" property events bind and unbind actions on every dispatcher in the
 * listener's configured set, whether fired directly or by a ManagedMenu.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class KeyBindingTest {
    /**
     * Ctrl+K, the stroke most tests bind.
     */
    private static final KeyStroke CTRL_K = KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_DOWN_MASK);
    private final JFrame frame = new JFrame();
    private final JButton button = new JButton();

    /**
     * Counts its runs. Its "ShortcutID" value names the action in settings keys such as
     * "ui.shortcut.save.char".
     */
    static class CountingAction extends AbstractAction {
        int runs;

        CountingAction(String shortcutId, KeyStroke stroke) {
            putValue("ShortcutID", shortcutId);
            putValue(Action.ACCELERATOR_KEY, stroke);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            runs++;
        }
    }

    /**
     * Puts the button in the frame so the event source sits in a window. The event carries only
     * key code and modifiers, with time 0 and no key char.
     */
    private KeyEvent press(int code, int modifiers) {
        frame.add(button);
        return new KeyEvent(button, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED);
    }

    @After
    public void dispose() {
        // Releases the frame's native resources after each test.
        frame.dispose();
    }

    @Test
    public void shortcutDispatchedToItsAction() {
        KeyboardShortcutDispatcher dispatcher = new KeyboardShortcutDispatcher();
        CountingAction action = new CountingAction("open", CTRL_K);
        dispatcher.addAction(action);

        // true means the dispatcher consumed the event.
        assertTrue(dispatcher.dispatchKeyEvent(press(KeyEvent.VK_K, InputEvent.CTRL_DOWN_MASK)));
        assertEquals(1, action.runs);
    }

    @Test
    public void disabledActionKeepsItsKeyAndUnknownKeyPassesOn() {
        KeyboardShortcutDispatcher dispatcher = new KeyboardShortcutDispatcher();
        CountingAction action = new CountingAction("open", CTRL_K);
        dispatcher.addAction(action);
        action.setEnabled(false);

        // The disabled action's key is still consumed, but the action does not run. Ctrl+J, bound
        // to nothing, returns false and is left for other handlers.
        assertTrue(dispatcher.dispatchKeyEvent(press(KeyEvent.VK_K, InputEvent.CTRL_DOWN_MASK)));
        assertFalse(dispatcher.dispatchKeyEvent(press(KeyEvent.VK_J, InputEvent.CTRL_DOWN_MASK)));
        assertEquals(0, action.runs);
    }

    @Test
    public void storedShortcutTakesTheKeyFromAnotherAction() {
        KeyboardShortcutDispatcher dispatcher = new KeyboardShortcutDispatcher();
        CountingAction open = new CountingAction("open", CTRL_K);
        // save starts with no key stroke.
        CountingAction save = new CountingAction("save", null);
        dispatcher.addAction(open);
        dispatcher.addAction(save);
        Settings stored = new Settings();
        stored.setInt("ui.shortcut.save.char", KeyEvent.VK_K);
        stored.setInt("ui.shortcut.save.mod", InputEvent.CTRL_DOWN_MASK);

        // Loading with prefix "ui." reads save's stroke from its char and mod keys and takes
        // Ctrl+K from open, which is left with none.
        dispatcher.load(stored, "ui.");

        assertSame(save, dispatcher.getAction(CTRL_K));
        assertEquals(CTRL_K, save.getValue(Action.ACCELERATOR_KEY));
        assertNull(open.getValue(Action.ACCELERATOR_KEY));
        Settings saved = new Settings();
        dispatcher.store(saved, "ui.");
        // open's missing stroke is stored as char 0.
        assertEquals(0, saved.getInt("ui.shortcut.open.char"));
        assertEquals(KeyEvent.VK_K, saved.getInt("ui.shortcut.save.char"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void actionsPropertyChangeReachesTheBoundDispatcher() {
        KeyboardShortcutDispatcher dispatcher = new KeyboardShortcutDispatcher();
        // The raw cast below adds this dispatcher to the applier's configured set, so the
        // listener's events reach it.
        ActionPropertyListener listener = new ActionPropertyListener();
        ((ActionPropagator<KeyboardShortcutDispatcher, Action>) listener.getApplier()).configured.add(dispatcher);
        CountingAction action = new CountingAction("open", CTRL_K);
        Object source = new Object();

        // An event with a new action and no old one binds the action's key.
        listener.propertyChange(new KeyedPropertyChangeEvent(source, "actions", null, action, action));
        assertSame(action, dispatcher.getAction(CTRL_K));

        // The reverse event, with only an old value, unbinds the key.
        listener.propertyChange(new KeyedPropertyChangeEvent(source, "actions", action, null, action));
        assertNull(dispatcher.getAction(CTRL_K));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void menuBindsAndUnbindsItsActions() throws Exception {
        final KeyboardShortcutDispatcher dispatcher = new KeyboardShortcutDispatcher();
        final ActionPropertyListener listener = new ActionPropertyListener();
        ((ActionPropagator<KeyboardShortcutDispatcher, Action>) listener.getApplier()).configured.add(dispatcher);
        final CountingAction action = new CountingAction("open", CTRL_K);
        // Swing components are built on the event thread. An assertion that fails there comes back
        // from invokeAndWait as an InvocationTargetException, which still fails the test.
        SwingUtilities.invokeAndWait(() -> {
            ManagedMenu menu = new ManagedMenu();
            menu.setListener(listener);
            menu.add(action);
            assertSame(action, dispatcher.getAction(CTRL_K));

            // Removing by action returns 0 here and also drops the key binding.
            assertEquals(0, menu.removeByAction(action));
            assertNull(dispatcher.getAction(CTRL_K));
        });
    }
}
