/*
 * Maps Swing actions to key strokes and, as a global KeyEventDispatcher, runs the matching enabled
 * action for key events. Menu-key combinations are first left alone for text fields, Themed
 * components and modal dialogs. While keyboardNavigationEnabled is set, plain arrow presses in a
 * frame marked KEYBOARD_FOCUSABLE move focus to the nearest such frame in that direction, and
 * other keys go first to a KeyListener stored in the root pane's client properties. load and store
 * persist bindings as keycode and modifier pairs keyed by each action's ShortcutID.
 */
package app.ui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public class KeyboardShortcutDispatcher implements KeyEventDispatcher, StorableComponent {

	private static final Logger logger = Logger.getLogger(KeyboardShortcutDispatcher.class.getName());
	/**
	 * Global switch. While it is false, every JFrame takes the plain action-lookup path, and arrow
	 * keys never move focus between frames.
	 */
	public static boolean keyboardNavigationEnabled = false;
	public static boolean suppressed = false;
	public static boolean dispatchDisabled = false;
	/**
	 * Maps each action to its stroke. A null value means the action is registered but unbound.
	 */
	private Map<Action, KeyStroke> actionKeyStrokes = new HashMap<Action, KeyStroke>();
	private boolean helpShortcutBlocked;
	/**
	 * Keeps the loaded entries and those written by store, so store writes back entries for
	 * actions that are not registered now.
	 */
	private Settings shortcutProperties = new Settings();
	private Collection<KeyState> shortcutTargets = new ArrayList<KeyState>();

	/**
	 * Among other visible JFrames whose root pane has KEYBOARD_FOCUSABLE set to Boolean.TRUE,
	 * picks the one in the arrow's direction with the lowest score. Returns null when no frame
	 * qualifies.
	 */
	public static Window findFrameInDirection(Window frame, int keyCode) {
		Frame[] allframe = Frame.getFrames();
		Rectangle framerec = frame.getBounds();
		double dist = Double.MAX_VALUE;
		double score;
		Frame result = null;
		Point target;
		double target_hypot;
		double angleLimit;
		int sourceCentre;
		for (Frame curf : allframe) {
			if (curf == frame || !curf.isVisible() || !(curf instanceof JFrame)
					|| ((JFrame) curf).getRootPane().getClientProperty("KEYBOARD_FOCUSABLE") != Boolean.TRUE) {
				continue;
			}
			Rectangle curfrec = curf.getBounds();
			switch (keyCode) {
				case KeyEvent.VK_DOWN:
					// Example: a source at x 0, y 0, width 200 has centre 100. A frame at x 50, y
					// 300, width 200 gives target (100, 300), distance 300, angle PI/2 and score
					// 300. One at x 400, y 300 gives distance about 424, angle PI/4 and score
					// about 600, so the first frame wins.
					if (curfrec.y > framerec.y) {
						//check if current frame is in range
						double ang;
						// minimum angle to the horizontal: PI / 2 - 1.05
						angleLimit = 0.5207963267948965;
						sourceCentre = framerec.x + framerec.width / 2;
						target = new Point();
						// Clamps the source's horizontal centre into the candidate's x span, which
						// gives the nearest point on the candidate's top edge.
						target.x = sourceCentre >= curfrec.x && sourceCentre <= curfrec.x + curfrec.width ?
								sourceCentre :
								sourceCentre
										< curfrec.x ?
										curfrec.x :
										curfrec.x + curfrec.width;
						target.y = curfrec.y;
						target_hypot = Point2D.distance(sourceCentre, framerec.y, target.x, target.y);
						ang = Math.abs(Math.asin((target.y - framerec.y) / target_hypot));
						if (ang < angleLimit) {
							continue;
						}
						// This equals the squared distance divided by the vertical gap, so a
						// diagonal target scores worse than a straight one at the same distance.
						score = target_hypot / Math.sin(ang);
						if (score < dist) {
							dist = score;
							result = curf;
						}
					}
					break;
				case KeyEvent.VK_UP:
					if (curfrec.y < framerec.y) {
						//top
						double ang;
						// minimum angle to the horizontal: PI / 2 - 1.05
						angleLimit = 0.5207963267948965;
						sourceCentre = framerec.x + framerec.width / 2;
						target = new Point();
						target.x = sourceCentre >= curfrec.x && sourceCentre <= curfrec.x + curfrec.width ?
								sourceCentre :
								sourceCentre
										< curfrec.x ?
										curfrec.x :
										curfrec.x + curfrec.width;
						target.y = curfrec.y;
						target_hypot = Point2D.distance(sourceCentre, framerec.y, target.x, target.y);
						ang = Math.abs(Math.asin((framerec.y - target.y) / target_hypot));
						if (ang < angleLimit) {
							continue;
						}
						score = target_hypot / Math.sin(ang);
						if (score < dist) {
							dist = score;
							result = curf;
						}
					}
					break;
				case KeyEvent.VK_LEFT:
					if (curfrec.x < framerec.x) {
						//left
						double ang;
						// maximum angle to the horizontal
						angleLimit = 1.05;
						sourceCentre = framerec.y + framerec.height / 2;
						target = new Point();
						// Takes the candidate's right edge if the candidate lies wholly left of
						// the source, otherwise its left edge. The y value is the source's
						// vertical centre clamped into the candidate's span.
						target.x = curfrec.x + curfrec.width <= framerec.x ?
								curfrec.x + curfrec.width :
								curfrec.x;
						target.y = sourceCentre >= curfrec.y && sourceCentre <= curfrec.y + curfrec.height ?
								sourceCentre :
								sourceCentre
										< curfrec.y ?
										curfrec.y :
										curfrec.y + curfrec.height;
						target_hypot = Point2D.distance(framerec.x, sourceCentre, target.x, target.y);
						// An aligned target gets angle 0 directly, which also avoids 0/0 when the
						// two points coincide.
						if (sourceCentre == target.y) {
							ang = 0;
						} else {
							ang = Math.abs(Math.acos((framerec.x - target.x) / target_hypot));
						}
						if (ang > angleLimit) {
							continue;
						}
						// The score is the squared distance divided by the horizontal gap. With
						// the 1.05 limit, targets more than about 60 degrees off the horizontal
						// are skipped.
						score = target_hypot / Math.cos(ang);
						if (score < dist) {
							dist = score;
							result = curf;
						}
					}
					break;
				case KeyEvent.VK_RIGHT:
					if (curfrec.x + curfrec.width > framerec.x + framerec.width) {
						//right
						double ang;
						// maximum angle to the horizontal
						angleLimit = 1.05;
						sourceCentre = framerec.y + framerec.height / 2;
						target = new Point();
						target.x = curfrec.x >= framerec.x + framerec.width ? curfrec.x : curfrec.x + curfrec.width;
						target.y = sourceCentre >= curfrec.y && sourceCentre <= curfrec.y + curfrec.height ?
								sourceCentre :
								sourceCentre
										< curfrec.y ?
										curfrec.y :
										curfrec.y + curfrec.height;
						target_hypot = Point2D.distance(framerec.x + framerec.width, sourceCentre, target.x, target.y);
						if (sourceCentre == target.y) {
							ang = 0;
						} else {
							ang = Math.abs(Math.acos((target.x - framerec.x - framerec.width) / target_hypot));
						}
						if (ang > angleLimit) {
							continue;
						}
						score = target_hypot / Math.cos(ang);
						if (score < dist) {
							dist = score;
							result = curf;
						}
					}
					break;
				// Any non-arrow key returns null at the first eligible frame. With no eligible
				// frames, the loop ends and the method also returns null.
				default:
					return null;
			}
		}
		return result;
	}

	private static void scheduleFocus(Window frame) {
		SystemInfo.runLater(new WindowFocusTask(frame));
	}

	public void addAction(Action action) {
		if (action == null) {
			if (logger.isLoggable(Level.WARNING)) {
				logger.log(Level.WARNING, "unable to add null action", new Exception("unable to add null action"));
			}
			return;
		}
		// Replaces any earlier stroke for the same action. Unlike assignKeyStroke, it does not
		// clear the stroke from other actions.
		actionKeyStrokes.put(action, (KeyStroke) action.getValue(Action.ACCELERATOR_KEY));
	}

	@Override
	public void load(Settings properties, String prefix) {
		shortcutProperties.putAll(properties.getSubset(prefix + "shortcut."));
		for (Action action : actionKeyStrokes.keySet()) {
			if (!(action.getValue("ShortcutID") instanceof String) ||
					!shortcutProperties.containsKey(prefix + "shortcut." + action.getValue("ShortcutID") + ".char")) {
				continue;
			}
			int keyCode = shortcutProperties.getInt(prefix + "shortcut." + action.getValue("ShortcutID") + ".char");
			int modifiers = shortcutProperties.getInt(prefix + "shortcut." + action.getValue("ShortcutID") + ".mod");
			// A stored keycode of 0, which store writes for an unbound action, clears the binding
			// instead of building a stroke.
			assignKeyStroke(action, keyCode != 0 ? KeyStroke.getKeyStroke(keyCode, modifiers) : null);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		boolean hasModal;
		// This check comes before dispatchDisabled, so Shift plus menu key plus F1 is swallowed
		// unless helpShortcutBlocked is set, and it never reaches an action.
		if (keyEvent.getModifiers() == KeyEvent.SHIFT_MASK + Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() && keyEvent.getKeyCode() == KeyEvent.VK_F1) {
			return !helpShortcutBlocked;
		}
		if (dispatchDisabled) {
			return true;
		}
		// Returning false hands menu-key combinations back to normal processing. This applies to
		// editable text components and to Themed components or windows.
		if ((keyEvent.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0 &&
			(keyEvent.getSource() instanceof JTextComponent && ((JTextComponent) keyEvent.getSource()).isEditable()
				|| keyEvent.getSource() instanceof Themed
				|| keyEvent.getSource() instanceof Component && SwingUtilities.getWindowAncestor((Component) keyEvent.getSource()) instanceof Themed)) {
			return false;
		}
		Window foundModal = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		hasModal = foundModal != null && foundModal.isShowing() && foundModal instanceof Dialog && ((Dialog) foundModal).isModal();
		if ((keyEvent.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0 && hasModal) {
			return false;
		}
		if (keyEvent.getModifiers() == 0 && keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE &&
				keyEvent.getSource() instanceof JTextComponent && keyEvent.getSource() instanceof Themed &&
				(!((JTextComponent) keyEvent.getSource()).getText().isEmpty() || keyEvent.getSource() instanceof ExtendedTheme)) {
			return false;
		}
		Object obj;
		Action action;
		Window win = keyEvent.getSource() instanceof Window ? (Window) keyEvent.getSource() : SwingUtilities.getWindowAncestor((Component) keyEvent.getSource());
		if (win instanceof JFrame && !(keyEvent.getSource() instanceof JTextComponent) && !(keyEvent.getSource() instanceof JPopupMenu)) {
			// In any JFrame, typed keys go first to a KEYBOARD_UNIVERSAL_SHORTCUT listener, and if
			// that listener consumes the event, dispatch ends.
			if (keyEvent.getID() == KeyEvent.KEY_TYPED && (obj = ((JFrame) win).getRootPane().getClientProperty("KEYBOARD_UNIVERSAL_SHORTCUT")) instanceof KeyListener) {
					((KeyListener) obj).keyTyped(keyEvent);
					if (keyEvent.isConsumed()) {
						return true;
					}
			}
			// On this path, a bound stroke is swallowed even when its action is disabled. An
			// unbound stroke returns false at once and skips the delegated lookup below.
			if (!keyboardNavigationEnabled || ((JFrame) win).getRootPane().getClientProperty("KEYBOARD_FOCUSABLE") != Boolean.TRUE) {
				action = getAction(KeyStroke.getKeyStrokeForEvent(keyEvent));
				if (action != null) {
					if (action.isEnabled()) {
						action.actionPerformed(new ActionEvent(keyEvent.getComponent(), keyEvent.getID(), KeyStroke.getKeyStrokeForEvent(keyEvent).toString()));
					}
					return true;
				} else {
					return false;
				}
			}
			if (keyEvent.getID() == KeyEvent.KEY_PRESSED) {
				// Arrow presses are consumed and return true even when no frame lies that way, so
				// components in the frame never receive them.
				if (keyEvent.getModifiers() == 0 && (keyEvent.getKeyCode() == KeyEvent.VK_UP || keyEvent.getKeyCode() == KeyEvent.VK_DOWN || keyEvent.getKeyCode() == KeyEvent.VK_LEFT || keyEvent.getKeyCode() == KeyEvent.VK_RIGHT)) {
					keyEvent.consume();
					win = findFrameInDirection(win, keyEvent.getKeyCode());
					if (win != null) {
						win.requestFocus();
						scheduleFocus(win);
					}
					return true;
				} else {
					// Other pressed, typed and released events go to a KEYBOARD_FOCUSABLE_SHORTCUT
					// listener. Events it leaves unconsumed fall through to the action lookup.
					if ((obj = ((JFrame) win).getRootPane().getClientProperty("KEYBOARD_FOCUSABLE_SHORTCUT")) instanceof KeyListener) {
						((KeyListener) obj).keyPressed(keyEvent);
						if (keyEvent.isConsumed()) {
							return true;
						}
					}
				}
			} else {
				if (keyEvent.getID() == KeyEvent.KEY_TYPED) {
					if ((obj = ((JFrame) win).getRootPane().getClientProperty("KEYBOARD_FOCUSABLE_SHORTCUT")) instanceof KeyListener) {
						((KeyListener) obj).keyTyped(keyEvent);
						if (keyEvent.isConsumed()) {
							return true;
						}
					}
				} else if (keyEvent.getID() == KeyEvent.KEY_RELEASED) {
					if ((obj = ((JFrame) win).getRootPane().getClientProperty("KEYBOARD_FOCUSABLE_SHORTCUT")) instanceof KeyListener) {
						((KeyListener) obj).keyReleased(keyEvent);
						if (keyEvent.isConsumed()) {
							return true;
						}
					}
				}
			}
		}
		//delegated processing
		KeyStroke stroke = KeyStroke.getKeyStrokeForEvent(keyEvent);
		// Reached for text components, popup menus, windows that are not JFrames, and unconsumed
		// events in navigation frames. The ActionEvent command is the stroke's text.
		action = getAction(stroke);
		if (action != null) {
			if (action.isEnabled()) {
				action.actionPerformed(new ActionEvent(keyEvent.getComponent(), keyEvent.getID(), KeyStroke.getKeyStrokeForEvent(keyEvent).toString()));
			}
			return true;
		}
		return false;
	}

	/**
	 * Linear scan. When several actions share one stroke, HashMap iteration order decides which is
	 * returned, and actions without a stroke never match.
	 */
	public Action getAction(KeyStroke stroke) {
		if (stroke == null) {
			return null;
		}
		for (Map.Entry<Action, KeyStroke> d : actionKeyStrokes.entrySet()) {
			if (stroke.equals(d.getValue())) {
				return d.getKey();
			}
		}
		return null;
	}

	public KeyStroke getKeyStroke(Action action) {
		return actionKeyStrokes.get(action);
	}

	@Override
	public void store(Settings properties, String prefix) {
		for (Action action : actionKeyStrokes.keySet()) {
			if (!(action.getValue("ShortcutID") instanceof String)) {
				continue;
			}
			KeyStroke keyStroke = getKeyStroke(action);
			// An unbound action is written as char 0 and mod 0, which load reads back as a cleared
			// binding.
			shortcutProperties.setInt(prefix + "shortcut." + action.getValue("ShortcutID") + ".char", keyStroke != null ? keyStroke.getKeyCode() : 0);
			shortcutProperties.setInt(prefix + "shortcut." + action.getValue("ShortcutID") + ".mod", keyStroke != null ? keyStroke.getModifiers() : 0);
		}
		properties.putAll(shortcutProperties);
	}

	public void removeAction(Action action) {
		if (action == null) {
			logger.log(Level.WARNING, "unable to remove null action", new Exception());
			return;
		}
		actionKeyStrokes.remove(action);
	}

	public void assignKeyStroke(Action action, KeyStroke keyStroke) {
		if (keyStroke != null) {
			Action foundAction = getAction(keyStroke);
			if (foundAction != null) {
				// Unbinds the previous holder first. The recursive call passes null, so it skips
				// this branch. If the previous holder is this same action, the put below rebinds
				// it.
				assignKeyStroke(foundAction, null);
			}
			synchronized (shortcutTargets) {
				for (KeyState state : shortcutTargets) {
					if (!keyStroke.equals(KeyStroke.getKeyStroke(state.getKeyChar(), state.getModifiers()))) {
						continue;
					}
					state.setKeyChar((char) KeyEvent.VK_UNDEFINED);
					state.setModifiers(0);
				}
			}
		}
		actionKeyStrokes.put(action, keyStroke);
		action.putValue(Action.ACCELERATOR_KEY, keyStroke);
	}
}
