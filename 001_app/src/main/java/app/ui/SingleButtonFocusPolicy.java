/*
 * Focus traversal policy that returns its one held button for every traversal and default query,
 * keeping keyboard focus pinned there. MessageDialog installs it on the first action button when
 * focus forcing applies, next to the Enter/Space hint.
 */
package app.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

import javax.swing.JButton;

class SingleButtonFocusPolicy extends FocusTraversalPolicy {
  final JButton button;
  final MessageDialog dialog;

  SingleButtonFocusPolicy(MessageDialog dialog, JButton actionButton) {
    this.dialog = dialog;
    button = actionButton;
  }

  /**
   * Both arguments are ignored, so cycling from any component leads back to the button.
   */
  @Override
  public Component getComponentAfter(Container aContainer,
                                     Component aComponent) {
    return button;
  }

  @Override
  public Component getComponentBefore(Container aContainer,
                                      Component aComponent) {
    return button;
  }

  @Override
  public Component getDefaultComponent(Container aContainer) {
    return button;
  }

  @Override
  public Component getFirstComponent(Container aContainer) {
    return button;
  }

  @Override
  public Component getLastComponent(Container aContainer) {
    return button;
  }
}
