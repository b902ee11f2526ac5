/*
 * Shows the launcher dialog in one of three views, all built from one set of components. The
 * downloading view has a title and a progress bar. The update-available view adds install and
 * ignore buttons and an optional warning. The error view has an icon, an HTML message and optional
 * contact details. build creates the layout once and hides the optional parts, and each show
 * method then changes visibility, button actions and texts, and repacks. The actions and link
 * listeners keep a reference to this dialog, read its properties and call showDownloading.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class UpdateDialog extends JDialog {
  final static Logger logger = Logger.getLogger(UpdateDialog.class.getName());
  /**
   * Read by the dialog and by all its actions and listeners. It must not be null, because the
   * constructor reads app.name from it at once.
   */
  final Properties properties;

  private final JProgressBar progressBar;
  private final JLabel titleLabel;
  private final JLabel iconLabel;
  private final JTextPane messagePane;
  private final JTextPane linkPane;
  private final JButton installButton;
  private final JButton ignoreButton;
  /**
   * The constructor is private. It creates every component before calling build, which uses all of
   * them, including contactPanel declared below.
   */
  @Marked
  private UpdateDialog(Properties properties) {
    super((Dialog) null, properties.getProperty("app.name"));
    this.properties = properties;
    progressBar = new JProgressBar();
    titleLabel = new JLabel(Messages.getText("downloading.files"));
    iconLabel = new JLabel(AppResources.getInstance().getIcon("Warning.png"));
    messagePane = new JTextPane();
    linkPane = new JTextPane();
    contactPanel = SwingUtils.createOpaquePanel();
    installButton = new JButton();
    // Stays hidden until showUpdateAvailable. The ignore button stays visible and is reused as the
    // cancel, close or OK button.
    installButton.setVisible(false);
    ignoreButton = new JButton();
    build();
  }
  private final JPanel contactPanel;

  private void build() {
    // The window's close box does nothing, so the only way out is the ignore button's current
    // action.
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    setIconImages(Arrays.asList(AppResources.getInstance().loadImage("FrameLogo.png"), AppResources.getInstance().loadImage("FrameLogo_32x32.png")));
    setContentPane(new GradientPanel(this, new BorderLayout()));

    JPanel topPanel = SwingUtils.createOpaquePanel();
    // The weighted empty panel after the logo takes up the spare width, which keeps the logo at
    // the left.
    topPanel.add(new JLabel(AppResources.getInstance().getIcon("logo.png")), new Constraints(-1, 1).setAnchor(GridBagConstraints.WEST).setInsets(35, 40, 30, 40));
    topPanel.add(SwingUtils.createOpaquePanel(), new Constraints(-1, 1).setFill(GridBagConstraints.HORIZONTAL).setWeight(1.0, 0.0));

    add(topPanel, BorderLayout.NORTH);
    JPanel centerPanel = new FixedWidthPanel(this, new GridBagLayout());
    centerPanel.setOpaque(false);

    // The title and progress bar make up the downloading view the dialog opens with.
    centerPanel.add(titleLabel, new Constraints(1, 1, 0, 1).setAnchor(GridBagConstraints.WEST).setInsets(0, 40, 7, 40));
    centerPanel.add(progressBar, new Constraints(1, 2, 0, 1).setFill(GridBagConstraints.HORIZONTAL).setWeight(1.0, 0.0).setInsets(0, 40, 0, 40));

    centerPanel.add(iconLabel, new Constraints(1, 3).setAnchor(GridBagConstraints.NORTH).setInsets(0, 40, 0, 15));
    iconLabel.setVisible(false);

    messagePane.setContentType("text/html");
    messagePane.setEditable(false);
    messagePane.setOpaque(false);
    messagePane.setFocusable(false);
    messagePane.setMargin(new Insets(0, 0, 0, 0));
    messagePane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, true);
    // Any link clicked in the message opens the configured FAQ page, whatever its href.
    messagePane.addHyperlinkListener(new FaqLinkListener(this));
    centerPanel.add(messagePane, new Constraints(2, 3).setFill(GridBagConstraints.BOTH).setWeight(1.0, 1.0).setAnchor(GridBagConstraints.NORTH).setInsets(0, 0, 0, 40));
    messagePane.setVisible(false);

    JTextPane contactTextPane = new JTextPane();
    contactTextPane.setEditable(false);
    contactTextPane.setOpaque(false);
    contactTextPane.setFocusable(false);
    contactTextPane.setMargin(new Insets(0, 0, 0, 0));
    contactTextPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, true);
    contactTextPane.setText(Messages.getText("error.contact"));

    contactPanel.add(contactTextPane, new Constraints(1, 1, 0, 1).setFill(GridBagConstraints.BOTH).setWeight(1.0, 1.0).setInsets(8, 0, 20, 40));

    contactPanel.add(new JLabel(AppResources.getInstance().getIcon("ContactMail.png")), new Constraints(1, 2));
    final String mailContact;
    // A per-language key wins. For example, with texts in de, mail_contact.de is tried before
    // mail_contact.
    if (properties.getProperty("mail_contact." + Messages.getTextsLanguage()) != null)
      mailContact = properties.getProperty("mail_contact." + Messages.getTextsLanguage());
    else
      mailContact = properties.getProperty("mail_contact");

    final JTextPane mailPane = new JTextPane();
    mailPane.setContentType("text/html");
    // The anchor has no target, because MailLinkListener uses its stored address instead.
    mailPane.setText("<html><a href>" + mailContact + "</a></html>");
    mailPane.setEditable(false);
    mailPane.setOpaque(false);
    mailPane.setFocusable(false);
    mailPane.setMargin(new Insets(0, 0, 0, 0));
    mailPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, true);
    mailPane.addHyperlinkListener(new MailLinkListener(this, mailContact));
    contactPanel.add(mailPane, new Constraints(1, 3));
    contactPanel.add(SwingUtils.createOpaquePanel(), new Constraints(2, 2).setFill(GridBagConstraints.HORIZONTAL).setWeight(1.0, 0.0));

    contactPanel.add(new JLabel(AppResources.getInstance().getIcon("ContactPhone.png")), new Constraints(3, 2));
    // The phone text uses the same per-language fallback as the mail address.
    contactPanel.add(new JLabel(properties.getProperty("error.contact.phone." + Messages.getTextsLanguage()) != null ? properties.getProperty("error.contact.phone." + Messages.getTextsLanguage()) : properties.getProperty("error.contact.phone")), new Constraints(3, 3));
    contactPanel.add(SwingUtils.createOpaquePanel(), new Constraints(4, 2).setFill(GridBagConstraints.HORIZONTAL).setWeight(1.0, 0.0));
    // Hidden here, and showError decides whether it is shown.
    contactPanel.setVisible(false);
    centerPanel.add(contactPanel, new Constraints(2, 4).setFill(GridBagConstraints.HORIZONTAL).setWeight(1.0, 0.0));

    linkPane.setContentType("text/html");
    linkPane.setEditable(false);
    linkPane.setOpaque(false);
    linkPane.setFocusable(false);
    linkPane.setMargin(new Insets(0, 0, 0, 0));
    linkPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, true);
    centerPanel.add(linkPane, new Constraints(2, 5).setFill(GridBagConstraints.HORIZONTAL).setWeight(1.0, 0.0).setInsets(8, 0, 10, 40));

    add(centerPanel, BorderLayout.CENTER);

    JPanel buttonsPanel = SwingUtils.createOpaquePanel();
    buttonsPanel.add(SwingUtils.createOpaquePanel(), new Constraints(-1, 1).setFill(GridBagConstraints.HORIZONTAL).setWeight(1.0, 0.0));
    buttonsPanel.add(installButton, new Constraints(-1, 1).setInsets(20, 10, 20, 0));
    buttonsPanel.add(ignoreButton, new Constraints(-1, 1).setInsets(20, 10, 20, 40));

    add(buttonsPanel, BorderLayout.SOUTH);
    // The second pack lays the dialog out again using the sizes found in the first pass.
    pack();
    pack();
    setLocationRelativeTo(null);
    setResizable(false);
  }

  /**
   * Switches to the error view. useOk gives an OK button that opens the update page before
   * exiting, and otherwise a close button that only exits. info chooses the info icon and hides
   * both contact areas.
   */
  public void showError(String message, final boolean useOk, final boolean forced, final boolean admin, final boolean info, final String siteID) {
    // The exception is built only so the warning log records the caller's stack trace.
    Exception ex = new Exception("Display error: " + message);
    if (logger.isLoggable(Level.WARNING))
      logger.log(Level.WARNING, ex.getMessage(), ex);

    progressBar.setVisible(false);
    titleLabel.setVisible(false);
    if (useOk)
      ignoreButton.setAction(new OkExitAction(this, "OK", forced, admin));
    else
      ignoreButton.setAction(new CloseExitAction(this, Messages.getText("common.closetitle")));

    messagePane.setText(message);
    messagePane.setVisible(true);
    iconLabel.setIcon(AppResources.getInstance().getIcon(info ? "Info.png" : "Warning.png"));
    iconLabel.setVisible(true);
    // The contact panel shows only for a non-info error using the close button. display_contact
    // must be exactly "true", and mail_siteID must be unset or equal to siteID.
    contactPanel.setVisible(!info && !useOk && "true".equals(properties.getProperty("display_contact")) && (properties.getProperty("mail_siteID") == null || properties.getProperty("mail_siteID").equals(siteID)));
    if (properties.getProperty("link_contact") != null) {
      String contact;
      // A per-site link_contact.<siteID> entry wins over the general link_contact.
      if (properties.getProperty("link_contact." + siteID) != null)
        contact = properties.getProperty("link_contact." + siteID);
      else
        contact = properties.getProperty("link_contact");
      linkPane.setText("<html>" + Messages.getText("error.contact") + "<br/><a href>" + contact + "</a></html>");
      linkPane.addHyperlinkListener(new SupportLinkListener(this, contact));
    }
    // The link pane is the other case from the panel: it shows when mail_siteID is set and differs
    // from siteID. For example, mail_siteID A with siteID B shows the link.
    linkPane.setVisible(!info && properties.getProperty("mail_siteID") != null && !properties.getProperty("mail_siteID").equals(siteID));
    // Packing and showing are queued on the event thread and run after the changes above.
    SwingUtilities.invokeLater(new PackAndCenterTask(this));
  }

  /**
   * Switches to the update-available view. remaining above 1 shows a warning with the count,
   * exactly 1 shows the last-warning text, and 0 or less shows no message.
   */
  public void showUpdateAvailable(final int remaining, final Runnable installCallback, final Runnable ignoreCallback) {
    // When called off the event thread, the call is posted as a RetryUpdateTask and returns at
    // once, so the changes below always run on the event thread.
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(new RetryUpdateTask(this, remaining, installCallback, ignoreCallback));
      return;
    }
    getTitleLabel().setText(Messages.getText("update.available"));
    final Font font = UIManager.getFont("Label.font");
    // The title grows to 1.4 times the label font, so 12 pt becomes 16.8 pt.
    getTitleLabel().setFont(font.deriveFont(1.4f * font.getSize()));
    getProgressBar().setVisible(false);
    installButton.setAction(new InstallUpdateAction(this, Messages.getText("update.install.button"), installCallback));
    installButton.setVisible(true);
    getIgnoreButton().setAction(new IgnoreUpdateAction(this, Messages.getText("update.ignore.button"), remaining, ignoreCallback));

    if (remaining > 0) {
      iconLabel.setIcon(AppResources.getInstance().getScaledIcon("WarningSmall.svg", 14, 14));
      iconLabel.setVisible(true);
      // Newlines become <br/> because the message pane renders HTML.
      messagePane.setText((remaining > 1 ? Messages.format("update.install.warning", properties.getProperty("app.name"), remaining) : Messages.getText("update.install.lastwarning")).replaceAll("\n", "<br/>"));
      messagePane.setVisible(true);
    }

    pack();
    pack();
    SwingUtils.showWindow(this);
  }

  public JButton getIgnoreButton() {
    return ignoreButton;
  }

  public JProgressBar getProgressBar() {
    return progressBar;
  }

  public JLabel getTitleLabel() {
    return titleLabel;
  }

  /**
   * The install and ignore actions call this before their callbacks. It turns the ignore button
   * into a cancel that exits the JVM.
   */
  public void showDownloading() {
    getTitleLabel().setText(Messages.getText("downloading.files"));
    // Undoes the larger title font set by showUpdateAvailable.
    getTitleLabel().setFont(UIManager.getFont("Label.font"));
    getProgressBar().setVisible(true);
    installButton.setVisible(false);
    iconLabel.setVisible(false);
    messagePane.setVisible(false);
    getIgnoreButton().setAction(new ExitAction(this, Messages.getText("common.canceltitle")));
  }
}
