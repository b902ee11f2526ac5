/*
 * Modal, fixed-size dialog showing an optional icon, an HTML message and a row of buttons, all
 * built by the constructor through layoutContent and buildContent. Subclasses shape it with
 * protected hooks for the icon, default buttons, cancel action, message widths, focus forcing and
 * key hints. These hooks run during construction, before a subclass's own field initialisers.
 * Every action button also runs the cancel action. When focus forcing applies, one button gets a
 * focus policy that pins focus to it and a key-hint label beneath it.
 */
package app.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.StyleConstants;

public class MessageDialog extends JDialog implements Themed {

  protected JPanel contentPanel;
  protected final JPanel buttonPanel = SwingUtils.createOpaquePanel();
  private final MessageType iconSource;
  /**
   * The array exactly as passed, not the defaults; shouldForceFocus counts it.
   */
  private final ActionBase[] buttons;
  /**
   * First non-null action button; stays null when there is none.
   */
  protected JButton defaultButton;
  protected int[] defaultKeys;

  public MessageDialog(Component parent, MessageType iconSource, String title,
                       String message) {
    this(parent, iconSource, title, message, true, (ActionBase[]) null);

  }

  public MessageDialog(Component parent, MessageType iconSource, String title,
                       String message, boolean cancel, ActionBase... buttons) {
    // A null parent leaves the dialog without an owner; otherwise the parent's frame owns it.
    super(parent == null ? null : SwingUtils.findFrame(parent));
    this.buttons = buttons;
    setTitle(title);
    setModal(true);
    setResizable(false);
    this.iconSource = iconSource;
    // Must follow setting buttons and iconSource, because buildContent reads both through getIcon
    // and shouldForceFocus.
    layoutContent(message, cancel, buttons);
    // pack twice so the layout settles
    pack();
    pack();
    setLocationRelativeTo(parent);
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
  }

  protected void layoutContent(String message, boolean cancel,
                               ActionBase... buttons) {
    getContentPane().setLayout(new GridBagLayout());
    getContentPane().add(
        buildContent(message, cancel, buttons),
        new Constraints(1, 1).setInsetsAll(10));
  }

  protected Component buildContent(String message, boolean cancel,
                                   ActionBase... buttons) {
    contentPanel = new DialogPanel(this, new GridBagLayout());
    styleContent();
    if (getIcon() != null) {
      contentPanel.add(
          new JLabel(getIcon()),
          new Constraints(1, 1, 1, 0).setInsets(20, 20, 20, 20).setAnchor(GridBagConstraints.NORTHWEST));
    }
    addMessage(message);
    // i counts the non-null action buttons and is their grid column; the cancel button takes the
    // next column.
    int i = 0;
    ActionBase cancelAction = createCancelAction();
    // Null or empty falls back to getDefaultButtons, which returns null here and so leaves only
    // the cancel button.
    buttons = buttons == null
        || buttons.length == 0 ? getDefaultButtons() : buttons;
    if (buttons != null) {
      for (ActionBase action : buttons) {
        if (action != null) {
          JButton actionButton = new JButton(action);
          // The extra listener also runs the cancel action, which by default is CloseDialog, so
          // choosing an action closes the dialog too.
          actionButton.addActionListener(new ButtonAction(this,
                                                          cancelAction));
          if (i == 0) {
            defaultButton = actionButton;
          }
          buttonPanel.add(actionButton,
                          new Constraints(i, 1).setInsets(5, i > 0 ? 5 : 0, 5, 0));
          // Only the first action button is pinned, and its key hint goes in row 2 beneath it.
          if (shouldForceFocus() && i == 0) {
            actionButton.putClientProperty("FORCE_FOCUS", true);
            actionButton.putClientProperty("BORDER_COLOR_LEGACY",
                                           UIManager.getColor("TitlePane.modaltitlebackground"));
            buttonPanel.add(
                new JLabel(KeyLabels.getKeyPath(getKeyCodes())),
                new Constraints(i, 2).setInsets(-4, 0, 5, 0));
            setFocusTraversalPolicy(new SingleButtonFocusPolicy(this,
                                                                actionButton));
          }
          i++;
        }
      }
    }
    if (cancel) {
      JButton cancelButton = new JButton(cancelAction);
      // True when no action buttons were given or defaulted; the lone cancel button is then
      // labelled Enter/Space and pinned, otherwise it is labelled Escape. E.g. two actions plus
      // cancel put hints under columns 0 and 2.
      boolean onlyCancel = buttons == null || buttons.length == 0;
      buttonPanel.add(cancelButton,
                      new Constraints(i, 1).setInsets(5, i > 0 ? 5 : 0, 5, 0));
      if (shouldForceFocus()) {
        buttonPanel.add(
            new JLabel(onlyCancel
                ? KeyLabels.getKeyPath(new int[] { KeyEvent.VK_ENTER, KeyEvent.VK_SPACE })
                : KeyLabels.getKeyPath(new int[] { KeyEvent.VK_ESCAPE })),
            new Constraints(i, 2).setInsets(-4, i > 0 ? 5 : 0, 5, 0));
        if (onlyCancel) {
          cancelButton.putClientProperty("FORCE_FOCUS", true);
          cancelButton.putClientProperty("BORDER_COLOR_LEGACY",
                                         UIManager.getColor("TitlePane.modaltitlebackground"));
          setFocusTraversalPolicy(new OkButtonFocusPolicy(this,
                                                          cancelButton));
        }
      }
    }
    // The buttons sit in column 2, row 2, below the message and to the right of the icon column.
    contentPanel.add(buttonPanel,
                     new Constraints(2, 2).setInsets(0, 0, 10, 10).setAnchor(GridBagConstraints.SOUTH));
    return contentPanel;
  }

  protected void addMessage(String message) {
    contentPanel.add(
        createMessagePanel(message),
        new Constraints(2, 1).setInsets(20, 0, 5, 20).setAnchor(GridBagConstraints.NORTHWEST).setWeight(1.0, 0.0).setFill(GridBagConstraints.HORIZONTAL));
  }

  /**
   * Created once and cached, so every call returns the same array and a caller's changes to it
   * persist.
   */
  protected int[] getKeyCodes() {
    if (defaultKeys == null) {
      defaultKeys = new int[] {
          KeyEvent.VK_ENTER,
          KeyEvent.VK_SPACE };
    }
    return defaultKeys;
  }

  protected void styleContent() {
    contentPanel.putClientProperty("TRANSLUCENT", Boolean.TRUE);
    contentPanel.setBorder(Borders.dialogBorder());
  }

  protected ActionBase createCancelAction() {
    return new CloseDialog(this);
  }

  protected HyperlinkListener createHyperlinkListener() {
    return null;
  }

  protected JPanel createMessagePanel(String message) {
    JPanel jpanel = SwingUtils.createOpaquePanel();
    jpanel.add(
        SwingUtils.createHtmlPane(message, 1.0F, getMessageWidth(), getMaxWidth(),
                                  getMinWidth(), Integer.valueOf(StyleConstants.ALIGN_JUSTIFIED), createHyperlinkListener()),
        new Constraints(1, 1).setFill(GridBagConstraints.HORIZONTAL).setAnchor(GridBagConstraints.NORTHWEST).setInsetsAll(0).setWeight(1.0, 0.0));
    return jpanel;
  }

  protected Icon getIcon() {
    if (iconSource == null) {
      return null;
    }
    return iconSource.getIcon();
  }

  /**
   * Forcing is off when keyboard dispatch is disabled or more than two buttons were passed; null
   * entries count too.
   */
  protected boolean shouldForceFocus() {
    if (KeyboardShortcutDispatcher.dispatchDisabled) {
      return false;
    }
    if (buttons != null && buttons.length > 2) {
      return false;
    }
    return true;
  }

  protected ActionBase[] getDefaultButtons() {
    return null;
  }

  protected int getMessageWidth() {
    return 300;
  }

  protected int getMaxWidth() {
    return 500;
  }

  protected int getMinWidth() {
    return 100;
  }

  @Override
  public void setVisible(boolean visible) {
    // Only a change from hidden to visible repacks, so layout changes made since construction
    // apply before the dialog appears.
    if (!isVisible() && visible) {
      pack();
      pack();
    }
    super.setVisible(visible);
  }
}
