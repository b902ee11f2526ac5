package app.ui;

import java.awt.GraphicsConfiguration;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JToolTip;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * A simple tooltip that can be added to any component. The default behavior is to show the tooltip
 * when the mouse enters the component but this can be overridden to allow clicking instead.
 */
public class HoverTooltip implements MouseListener, Reloadable {
  private static final Point DEFAULT_OFFSET = new Point(5, 10);
  private final JComponent component;
  private final ExecutorService executor;
  private boolean scheduled;
  private JPopupMenu popup;
  private String message;
  private Future<?> future = null;
  private final WindowListener windowListener = new TooltipWindowListener(this);

  public HoverTooltip(JComponent forComponent) {
    this.component = forComponent;
    // Each tooltip gets its own single thread, which runs the delayed show tasks.
    this.executor = ThreadPools.newThreadPool(getClass().getName());
    installListeners(forComponent);
  }

  /**
   * Installs the listeners to the user interface component <code>c</code>.
   *
   * @param c
   *          a user interface component
   */
  protected void installListeners(JComponent c) {
    c.addMouseMotionListener(new TooltipCursorListener(this, c));
    c.addMouseListener(this);
  }

  /** Computes the bounds of the receiver's tooltip. */
  private Rectangle computeBounds(JToolTip tooltip, MouseEvent e) {
    // The event's point is converted to screen coordinates in place, then the rectangle is clamped
    // to the bounds of the component's screen.
    Point pt = e.getPoint();
    SwingUtilities.convertPointToScreen(pt, component);
    Rectangle pref = new Rectangle(pt, tooltip.getPreferredSize());
    Rectangle scr = component.getGraphicsConfiguration().getBounds();

    if (pref.x < scr.x) {
      // Left clipped
      pref.x = scr.x;
    } else if (pref.x - scr.x + pref.width > scr.width) {
      // Right clipped
      pref.x = scr.x + Math.max(0, scr.width - pref.width);
    }

    if (pref.y < scr.y) {
      // Top clipped
      pref.y = scr.y;
    } else if (pref.y - scr.y + pref.height > scr.height) {
      // Bottom clipped
      pref.y = scr.y + Math.max(0, scr.height - pref.height);
    }
    return pref;
  }

  /**
   * Returns the <code>JComponent</code> that the receiver is attached to.
   *
   * @return the <code>JComponent</code> the receiver is attached to.
   */
  public JComponent getComponent() {
    return component;
  }

  /**
   * Returns the tool tip's text.
   *
   * @return the tool tip's text.
   */
  public String getTipText() {
    return message;
  }

  /**
   * Only the popup's presence marks the tip as showing. Clearing scheduled also stops a pending
   * task from showing it later.
   */
  final void hideTip() {
    scheduled = false;
    if (!isShowing()) {
      return;
    }

    popup.setVisible(false);
    popup = null;
    Window window = SwingUtilities.getWindowAncestor(component);
    if (window != null) {
      window.removeWindowListener(windowListener);
    }
  }

  protected void scheduleTip(MouseEvent e) {
    // Synchronized with TooltipShowTask, which locks the same object. A newer schedule cancels the
    // older pending task.
    synchronized (this) {
      if (future != null) {
        future.cancel(true);
      }
      this.scheduled = true;
      this.future = executor.submit(new TooltipShowTask(this, e));
    }
  }

  /* (non-Javadoc)
   * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
   */
  @Override
  public void mouseClicked(MouseEvent event) {
    if (showOnClick()) {
      scheduleTip(event);
    }
  }

  /* (non-Javadoc)
   * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
   */
  @Override
  public void mouseEntered(MouseEvent event) {
    if (!showOnClick()) {
      scheduleTip(event);
    }
  }

  /* (non-Javadoc)
   * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
   */
  @Override
  public void mouseExited(MouseEvent event) {
    // Cancel the pending task before hiding, so a task still sleeping never shows the tip once the
    // pointer has left.
    synchronized (this) {
      if (future != null) {
        future.cancel(true);
      }
      hideTip();
    }
  }

  /* (non-Javadoc)
   * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
   */
  @Override
  public void mousePressed(MouseEvent event) {}

  /* (non-Javadoc)
   * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
   */
  @Override
  public void mouseReleased(MouseEvent event) {}

  /** Does nothing by default. */
  @Override
  public void reload() {}

  /**
   * Sets the tip text.
   *
   * @param tipText
   *          the tip text.
   */
  public void setTipText(String tipText) {
    this.message = tipText;
  }

  /**
   * Returns wether to show the tooltip upon clicking the component or just moving the mouse over
   * it. Subclasses can override this and return <code>true</code> to show the tooltip upon
   * clicking.
   *
   * @return <code>true</code> if the tooltip should be shown upon clicking the component and
   *         <code>false</code> to show the tooltip upon moving the mouse over it.
   */
  protected boolean showOnClick() {
    return false;
  }

  /** Creates the tool tip. */
  protected JToolTip createToolTip() {
    JToolTip toolTip = new JToolTip();
    toolTip.setComponent(component);
    return toolTip;
  }

  /** Shows the tool tip. */
  final void showTip(MouseEvent event) {
    // Nothing is shown if the tip was hidden after scheduling, or if it is already visible.
    if (!scheduled || isShowing()) {
      return;
    }
    String tip = getTipText();
    if (tip == null || tip.isEmpty()) {
      return;
    }
    // Create tool tip
    JToolTip toolTip = createToolTip();
    toolTip.setTipText(tip);
    toolTip.setBounds(computeBounds(toolTip, event));

    // Show popup
    if (popup == null) {
      popup = new JPopupMenu();
      popup.setLayout(new GridBagLayout());
      popup.add(toolTip);
      popup.setBorder(null);
      popup.setPreferredSize(toolTip.getPreferredSize());
    }
    // On a Mac, when the component sits in a JWindow, the popup is aligned right above that
    // window. It moves below the window if that would cross the top screen inset.
    if (OsConstants.isMac) {
      Window w = SwingUtilities.getWindowAncestor(component);
      if (w instanceof JWindow) {
        Rectangle r = w.getBounds();
        GraphicsConfiguration configuration =
            MouseInfo.getPointerInfo().getDevice().getDefaultConfiguration();
        Rectangle s = configuration.getBounds();
        Insets i = Toolkit.getDefaultToolkit().getScreenInsets(configuration);
        int ty = r.y - popup.getPreferredSize().height;
        popup.setLocation(r.x + r.width - popup.getPreferredSize().width,
            ty < s.y + i.top ? r.y + r.height : ty);
      } else {
        SwingUtils.positionPopup(popup, SwingUtilities.RIGHT);
      }
    } else {
      SwingUtils.positionPopup(popup, SwingUtilities.RIGHT);
    }
    popup.setVisible(true);
    // Closing the owning window hides the tip; hideTip removes this listener again.
    SwingUtilities.getWindowAncestor(component).addWindowListener(windowListener);
  }

	public boolean isShowing() {
		return popup != null;
	}
}
