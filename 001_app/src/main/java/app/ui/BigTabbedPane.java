package app.ui;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * A tabbed pane whose tab headers combine a label and an icon.
 * 
 */
public class BigTabbedPane extends JTabbedPane
{
  /**
   * Creates a tabbed pane that does not take the focus.
   */
  public BigTabbedPane()
  {
    // Keeps the pane itself out of keyboard focus traversal.
    setFocusable(false);
  }

  /**
   * Adds a labeled tab with the specified component and a tab title displayed using a supplied
   * JLabel. Cannot be null.
   */
  public void addLabeledTab(JLabel title, Icon icon, Component component)
  {
    // Appends the new tab after all existing tabs.
    addLabeledTab(title, icon, component, getTabCount());
  }

  /**
   * Inserts a labeled tab at {@code index} for the specified component. The tab is titled with the
   * label's text, or with "Tab" followed by the previous tab count when that text is blank, and
   * shows a header made of the label and the icon. A {@link JComponent} is made non-opaque.
   */
  public void addLabeledTab(JLabel title, Icon icon, Component component, int index)
  {
    int oldCount = getTabCount();

    if (component instanceof JComponent)
    {
      ((JComponent) component).setOpaque(false);
    }
    // A null or blank label text falls back to a generated title. For example, "Tab3" is used when
    // three tabs already exist.
    insertTab((title.getText() != null && !title.getText().trim().isEmpty()) ? title.getText() : "Tab" + oldCount, null, component, null, index);
    // The header component shows the label and the icon in place of the plain title string.
    setTabComponentAt(index, createTabHeader(title, icon));
  }

  /**
   * Adds a tabbed pane by calling
   * {@link #addLabeledTab(JLabel, Icon, Component, int)} with the given title component and icon.
   * 
   * @see javax.swing.JTabbedPane#addTab(java.lang.String, javax.swing.Icon,
   *      java.awt.Component)
   */
  @Override
  public void addTab(String string, Icon icon, Component jcomponent)
  {
    // Wraps the plain title in a label so this tab gets the same header as labeled tabs.
    addLabeledTab(new JLabel(string), icon, jcomponent);
  }

  protected JPanel createTabHeader(JLabel label, Icon icon)
  {
    return new TabHeaderPanel(this, label, icon);
  }

  /**
   * Gets the UI class ID.
   * 
   * @see javax.swing.JComponent#getUIClassID()
   */
  @Override
  public String getUIClassID()
  {
    // Selects the UI delegate registered under this key in the UIManager defaults.
    return "BigTabbedPaneUI";
  }
}
