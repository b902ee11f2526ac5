package app.ui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Modal dialog built around a panel that subclasses fill (an icon and a message on top, their own
 * fields below) and a row of option buttons followed by the cancel button. Every option button
 * closes the dialog after its action; the subclass reads its input as the dialog hides.
 */
public abstract class ButtonDialog extends JDialog {

  /**
   * The keys shown beside the first option button; subclasses that handle keys set them.
   */
  protected int[] keyCodes;
  private String message;
  private ActionBase[] optionActions;
  private ActionBase closeAction;

  public ButtonDialog() {
    // A null frame makes Swing use its shared hidden owner, so the dialog needs no parent window.
    super((Frame) null);
    // Modal, so setVisible(true) in showDialog blocks until the dialog is closed.
    setModal(true);
    setResizable(false);
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
  }

  /**
   * Lays out the dialog with the title and message, shows it and returns once it is closed.
   */
  public void showDialog(Component parent, String title, String message) {
    this.message = message;
    setTitle(title);
    // The content is rebuilt on every call, so one dialog can be shown again with a new title and
    // message.
    getContentPane().removeAll();
    getContentPane().setLayout(new GridBagLayout());
    getContentPane().add(buildContent(), new Constraints(1, 1).setInsetsAll(10));
    // pack runs after the content is added and before positioning, so centring uses the final
    // size.
    pack();
    setLocationRelativeTo(parent);
    setVisible(true);
  }

  protected JPanel buildContent() {
    JPanel content = createPanel("OptionPane");
    JPanel buttonPanel = SwingUtils.createOpaquePanel();
    optionActions = getDefaultButtons();
    int i = 0;
    for (ActionBase action : optionActions) {
      JButton button = new JButton(action);
      // Every option button also closes the dialog.
      button.addActionListener(getCloseAction());
      // Only the first button has no gap on its left.
      buttonPanel.add(button, new Constraints(i, 1).setInsets(5, i > 0 ? 5 : 0, 5, 0));
      i++;
    }
    // The key hint stands beside the option buttons, before the cancel button.
    if (getKeyCodes() != null) {
      // The hint takes the column after the last option; i advances so the cancel button comes
      // after it.
      buttonPanel.add(new JLabel(KeyLabels.getKeyPath(getKeyCodes())),
          new Constraints(i++, 1).setInsets(5, 5, 5, 0));
    }
    ActionBase cancelAction = createCancelAction();
    // A null cancel action leaves the dialog without a cancel button.
    if (cancelAction != null) {
      buttonPanel.add(new JButton(cancelAction), new Constraints(i, 1).setInsets(5, 5, 5, 0));
    }
    content.add(buttonPanel, new Constraints(1, 3).setAnchor(Constraints.EAST));
    return content;
  }

  /**
   * Creates the panel with the icon of getMode() and the message; subclasses add their fields in
   * row 2. uiClassID names the UI defaults the panel takes its background from.
   */
  protected JPanel createPanel(String uiClassID) {
    JPanel p = new JPanel(new GridBagLayout());
    p.setBackground(UIManager.getColor(uiClassID + ".background"));
    // A mode below zero shows no icon; a mode past the last MessageType ordinal throws
    // ArrayIndexOutOfBoundsException.
    if (getMode() >= 0 && MessageType.values()[getMode()].getIcon() != null) {
      p.add(new JLabel(MessageType.values()[getMode()].getIcon()),
          new Constraints(0, 1, 1, 2).setInsets(0, 0, 0, 20).setAnchor(Constraints.NORTH));
    }
    if (message != null) {
      // The html wrapper lets the message carry HTML markup.
      p.add(new JLabel("<html>" + message + "</html>"),
          new Constraints(1, 1).setInsets(5, 3, 5, 5).setAnchor(Constraints.WEST));
    }
    return p;
  }

  /**
   * The MessageType (by its ordinal) whose icon the dialog shows, or -1 for none.
   */
  protected abstract int getMode();

  protected abstract ActionBase createCancelAction();

  protected abstract ActionBase[] getDefaultButtons();

  protected int[] getKeyCodes() {
    return keyCodes;
  }

  /**
   * Reads the input before the dialog hides; does nothing by default.
   */
  protected void readText() {
  }

  ActionBase[] getOptionActions() {
    return optionActions;
  }

  /**
   * Closes the dialog; created on first use.
   */
  ActionBase getCloseAction() {
    // One close action is shared by every option button.
    if (closeAction == null) {
      closeAction = new CloseDialog(this);
    }
    return closeAction;
  }

  @Override
  public void setVisible(boolean visible) {
    // readText runs only when a showing dialog hides, so input is read once per closing and before
    // the dialog goes away.
    if (!visible && isVisible()) {
      readText();
    }
    super.setVisible(visible);
  }
}
