package app.ui;

import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Content panel that repacks its dialog whenever the look and feel changes.
 */
class DialogPanel extends JPanel {
  final MessageDialog dialog;

  DialogPanel(MessageDialog dialog, LayoutManager gridBagLayout) {
    super(gridBagLayout);
    this.dialog = dialog;
  }

  /**
   * Re-packs the dialog once the new look and feel has been applied.
   */
  @Override
  public void updateUI() {
    super.updateUI();
    // Deferred so the pack runs after every child has updated its UI.
    SwingUtilities.invokeLater(new PackRunnable(this));
  }
}
