/*
 * Builds a Metal-based look and feel from seven colours given to the constructor. The constructor
 * keeps six of them and writes the link colour straight into the HTML style sheet as an anchor
 * rule. When the look and feel is installed, Swing calls the two init methods: one registers this
 * package's button, progress bar and text pane UI classes, the other fills in fonts, colours and
 * borders.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.html.HTMLEditorKit;

public class LauncherLookAndFeel extends MetalLookAndFeel {
  private final Color textColor;
  private final Color buttonColor;
  private final Color panelColor;
  private final Color borderColor;
  private final Color accentColor;
  private final Color progressColor;

  public LauncherLookAndFeel(Color textColor, Color linkColor, Color buttonColor, Color panelColor, Color borderColor, Color accentColor, Color progressColor) {
    this.textColor = textColor;
    this.buttonColor = buttonColor;
    this.panelColor = panelColor;
    this.borderColor = borderColor;
    this.accentColor = accentColor;
    this.progressColor = progressColor;
    // Drops the alpha and writes the RGB as hex, so pure blue 0x0000FF gives the text ff. The rule
    // goes into the style sheet shared by HTML editor kits, not into this object.
    new HTMLEditorKit().getStyleSheet().addRule("A {color:" + Integer.toHexString(linkColor.getRGB() & 0xFFFFFF) + "}");
  }

  @Override
  public String getDescription() {
    return "Launcher LookAndFeel";
  }

  @Override
  public String getID() {
    return "Launcher LookAndFeel";
  }

  @Override
  public String getName() {
    return "Launcher LookAndFeel";
  }

  @Override
  protected void initClassDefaults(UIDefaults table) {
    super.initClassDefaults(table);
    // Every button, progress bar and text pane created after installation uses these classes.
    table.put("ButtonUI", ShortTextButtonUI.class.getName());
    table.put("ProgressBarUI", ProgressBarUI.class.getName());
    table.put("TextPaneUI", TextPaneUI.class.getName());
  }

  @Override
  protected void initComponentDefaults(UIDefaults table) {
    super.initComponentDefaults(table);
    Font f = new Font("Arial", Font.PLAIN, 12);
    table.putDefaults(
            new Object[]{
            "Label.font", f,
            "Label.foreground", textColor,
            "TextPane.font", f,
            "TextPane.foreground", textColor,
            "Button.background", buttonColor,
            "Button.foreground", textColor,
            "Button.font", f,
            "Button.rollover", Boolean.TRUE,
            "Button.border", new BorderUIResource.CompoundBorderUIResource(new ButtonBorder(borderColor, textColor, accentColor), new BasicBorders.MarginBorder()),
            "ProgressBar.background", panelColor,
            "ProgressBar.foreground", progressColor,
            "ProgressBar.horizontalSize", new Dimension(150, 8),
            "ProgressBar.border", new ColoredLineBorder(accentColor),
            });


    // These entries go into UIManager's live defaults rather than into the table being built.
    UIManager.getDefaults().put("OptionPane.informationIcon", AppResources.getInstance().getIcon("Info.png"));
    UIManager.getDefaults().put("Panel.background", panelColor);
    UIManager.getDefaults().put("TextPane.foreground", textColor);
    UIManager.getDefaults().put("controlDkShadow", textColor);
  }
}
