/*
 * A narrow tab that toggles between open and closed. Its color and gradient top color are painted
 * by FlapUI. Listeners added through this class receive only the "displayedFlap" events fired from
 * its own ChangeSupport. Any property event passed to propertyChange replaces the color with the
 * event's new value.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;

public class Flap extends JComponent
implements PropertyChangeListener {
  private Color color;

  /**
   * The flap starts closed. FlapMouseListener toggles it through setFlapOpen.
   */
  private boolean flapOpen;

  private Icon icon;

  /**
   * Holds the listeners added through the overridden add and remove methods.
   */
  private ChangeSupport changes = new ChangeSupport(this);

  private Color topColor;

  /**
   * The gradient of the tab runs from topColor to color; the icon shows while the flap is closed.
   */
  public Flap(Color color, Color topColor, Icon icon) {
    this.color = color;
    this.topColor = topColor;
    this.icon = icon;
    updateUI();
  }


  @Override
  public final void addPropertyChangeListener(String property, PropertyChangeListener p) {
    changes.addPropertyChangeListener(property, p);
  }


  public Color getColor() {
    return color;
  }

  public Icon getIcon() {
    return icon;
  }
  /**
   * Reports the computed width rather than the laid-out width, so sizing code sees the same width
   * that the UI paints.
   */
  @Override public Dimension getSize() {
    Dimension d = super.getSize();
    d.width = getWidth();
    return d;
  }
  public Color getTopColor() {
    return topColor;
  }
  /**
   * Open or without an icon the width is 9, for example. Closed with a 16-pixel icon it is 16+7 =
   * 23.
   */
  @Override public int getWidth() {
    return flapOpen||icon==null ? 9 : icon.getIconWidth()+7;
  }
  public boolean isFlapOpen() {
    return this.flapOpen;
  }
  @Override public void propertyChange(PropertyChangeEvent e) {
    if(e==null) return;
    // The new value must be a Color, or the cast fails.
    setColor((Color)e.getNewValue());
    repaint();
  }

  @Override
  public final void removePropertyChangeListener(String property, PropertyChangeListener p) {
    changes.removePropertyChangeListener(property, p);
  }
  public void setFlapOpen(boolean open) {
    // Setting the same state again fires no event.
    if(open==flapOpen) return;
    boolean old = flapOpen;
    flapOpen = open;
    changes.firePropertyChange("displayedFlap", old, open);
  }
  public void setColor(Color color) {
    this.color = color;
  }
  @Override public void updateUI() {
    // The icon is reloaded before the UI is replaced, so the new UI paints the reloaded icon.
    if(icon instanceof Reloadable) ((Reloadable)icon).reload();
    super.updateUI();
    setUI(new FlapUI());
  }
}
