/*
 * Drives the app's dialogs and widgets on a real display. Components are built and queried on the
 * event dispatch thread through onEdt, clicked with a Robot, and polled with waitFor until a
 * condition holds, and each test's windows are disposed afterwards. Painting checks render into an
 * ARGB BufferedImage through paint or paintBorder and compare single pixels, so the coordinates in
 * the assertions depend on the sizes given to those helpers. find walks a container tree
 * recursively, and button and visible pick out a button by its text or the first showing window of
 * a type. Several tests set widget fields such as host, button or owner directly before use.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.ImageFilter;
import java.beans.PropertyChangeEvent;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import javax.swing.AbstractButton;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.GrayFilter;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.svggen.SVGGraphics2D;
import org.junit.After;
import org.junit.Test;

/**
 * The dialogs and widgets as callers use them, on screen (run under Xvfb).
 */
public class DialogTest {

  /**
   * Disposes every window, shown or not, so a dialog left by a failed test cannot be found by
   * visible in the next test.
   */
  @After
  public void closeWindows() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      for (Window w : Window.getWindows()) {
        w.dispose();
      }
    });
  }

  @Test
  public void messageDialogOfEachTypeShowsItsIconAndButtons() throws Exception {
    for (MessageType type : MessageType.values()) {
      // A one-element array lets the anonymous action record that it ran, since a captured local
      // must be effectively final.
      final boolean[] ran = new boolean[1];
      MessageDialog dialog = onEdt(() -> {
        ActionBase retry = new ActionBase("Retry") {
          @Override
          public void actionPerformed(ActionEvent e) {
            ran[0] = true;
          }
        };
        MessageDialog d = new MessageDialog(null, type, "Title", "Something <b>happened</b>.", true, retry);
        // Made non-modal so that setVisible returns and onEdt can hand the dialog back instead of
        // blocking the dispatch thread.
        d.setModal(false);
        d.setVisible(true);
        return d;
      });
      assertNotNull(type + " icon", type.getIcon());
      // The icon is compared by identity, so the dialog must show the very Icon object that its
      // type returns.
      assertTrue(type + " icon shown", find(dialog, JLabel.class).stream().anyMatch(l -> l.getIcon() == type.getIcon()));
      JButton retry = button(dialog, "Retry");
      assertNotNull(button(dialog, "Close"));
      // Every action button runs its action and then closes the dialog.
      SwingUtilities.invokeAndWait(retry::doClick);
      assertTrue(ran[0]);
      assertFalse(onEdt(dialog::isVisible));
    }
  }

  /** The caller's input dialog: a whole number from 1 to 100, checked when the field loses focus. */
  static class AmountPanel extends TextFieldPanel {
    /**
     * Set only by onDismiss, so it tells whether the dialog accepted the input.
     */
    boolean accepted;

    @Override
    protected JTextField createTextField() {
      JTextField field = super.createTextField();
      // With bounds 1 and 100, the test expects 500 to be refused and 42 to be accepted.
      field.setInputVerifier(new IntegerFieldVerifier(field, true, true, false, false, 1, 100));
      return field;
    }

    @Override
    protected void onDismiss() {
      accepted = true;
    }
  }

  @Test
  public void inputDialogRefusesEmptyAndOutOfRangeNumbersAndAcceptsAGoodOne() throws Exception {
    AmountPanel panel = onEdt(AmountPanel::new);
    // invokeLater rather than onEdt, because showDialog may block until the dialog closes; the
    // test then polls until the panel appears.
    SwingUtilities.invokeLater(() -> panel.showDialog(null, "Amount", "How many lots?"));
    waitFor(() -> panel.isShowing());
    // Focus must be in the field so that the click on OK moves it away and the verifier runs.
    onEdt(() -> panel.textField.requestFocus());
    Robot robot = new Robot();
    JButton ok = button(panel, "OK");
    // The hint label's text, with its parentheses removed, must read Enter.
    assertEquals("Enter", find(panel, JLabel.class).stream().map(JLabel::getText)
        .filter(t -> t != null && t.contains("Enter")).findFirst().get().replaceAll("[()]", ""));
    // Each pair is an input and the part of the error text it must produce.
    String[][] refused = {{"", "Please enter a valid number."}, {"500", "The number must be between 1 and 100."}};
    for (String[] input : refused) {
      onEdt(() -> panel.textField.setText(input[0]));
      // A real mouse click, so focus transfer and the verifier behave as they do for a user.
      click(robot, ok);
      MessageDialog error = waitFor(() -> visible(MessageDialog.class));
      assertEquals("Error", error.getTitle());
      assertTrue(find(error, JTextPane.class).get(0).getText().contains(input[1]));
      click(robot, button(error, "Close"));
      // Waits for the error dialog to close, so the next round's visible lookup cannot find the
      // old one.
      waitFor(() -> visible(MessageDialog.class) == null);
      assertFalse(panel.accepted);
      assertTrue(panel.isShowing());
    }
    onEdt(() -> panel.textField.setText("42"));
    click(robot, ok);
    waitFor(() -> !panel.isShowing());
    assertTrue(panel.accepted);
    assertEquals("42", panel.text);
  }

  @Test
  public void loggerDialogListsChannelsAndChangesALevel() throws Exception {
    // One row per log category, with the others channel as the last row.
    LoggerDialog dialog = onEdt(LoggerDialog::new);
    Component[] rows = dialog.getContent().getComponents();
    assertEquals(LogConfig.getAllCategories().size(), rows.length);
    assertSame(LogConfig.others, ((LoggerRowPanel) rows[rows.length - 1]).logger);
    Level old = LogConfig.news.getLevel();
    try {
      for (Component row : rows) {
        if (((LoggerRowPanel) row).logger == LogConfig.news) {
          JComboBox<?> box = find((Container) row, JComboBox.class).get(0);
          assertEquals(old, box.getSelectedItem());
          // Selecting FINE in the channel's combo box must set the channel's level, and a logger
          // got from that channel by name must report the same level.
          onEdt(() -> box.setSelectedItem(Level.FINE));
        }
      }
      assertEquals(Level.FINE, LogConfig.news.getLevel());
      assertEquals(Level.FINE, LogConfig.news.getLogger("app.ui.DialogTest").getLevel());
    } finally {
      // Restores the level, because the channels are static and shared with later tests.
      LogConfig.news.setLevel(old);
    }
  }

  @Test
  public void listArrowKeysMoveTheSelection() throws Exception {
    JList<String> list = new JList<>(new String[] {"a", "b"});
    TreeKeyNavigator keys = new TreeKeyNavigator();
    keys.list = list;
    // UP with nothing selected leaves the index at -1; DOWN then selects the first row, index 0.
    keys.keyPressed(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
    assertEquals(-1, list.getSelectedIndex());
    keys.keyPressed(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
    assertEquals(0, list.getSelectedIndex());
  }

  @Test
  public void ribbonFlapDialAndStatusWidgetsPaint() throws Exception {
    onEdt(() -> {
      ToolButton host = new ToolButton();
      host.setSize(60, 30);
      RibbonButtonUI ribbon = new RibbonButtonUI();
      // The UI is given its host directly; the rollover pixel at (1, 0) must be the second of the
      // adjusted shades of the button background.
      ribbon.host = host;
      JButton button = new JButton("Ribbon");
      button.setUI(ribbon);
      button.getModel().setRollover(true);
      button.setBorderPainted(false);
      Color[] shades = ColorCodec.createShadesAdjusted(UIManager.getColor("Button.background"), false);
      assertEquals(shades[1].getRGB(), paint(button, 60, 30).getRGB(1, 0));

      Flap flap = new Flap(Color.RED, Color.WHITE, AppResources.getInstance().getScaledIcon("icon_done.svg", 14, 14));
      // closed, it is as wide as its icon plus 7, and the strip beside the tab takes its color
      assertEquals(flap.getIcon().getIconWidth() + 7, flap.getWidth());
      assertEquals(Color.RED.getRGB(), paint(flap, flap.getWidth(), 40).getRGB(11, 3));
      flap.setFlapOpen(true);
      // Once open, the width is 9, whatever the icon's width.
      assertEquals(9, flap.getWidth());

      AngleComponent dial = new AngleComponent();
      dial.setForeground(Color.BLUE);
      dial.setAngle(0);
      // angle 0 points right: the needle runs from the center to the right edge
      assertEquals(Color.BLUE.getRGB(), paint(dial, 35, 35).getRGB(28, 17));

      StatusPanel status = new StatusPanel();
      status.setBackground(Color.GREEN);
      // a gradient from the background to its translucent form, below the separator line
      BufferedImage img = paint(status, 100, 20);
      assertEquals(0x00FF00, img.getRGB(50, 3) & 0xFFFFFF);
      assertTrue(img.getRGB(50, 18) >>> 24 < img.getRGB(50, 3) >>> 24);
      assertNotNull(status.getIcon(StatusType.ERROR));
      return null;
    });
  }

  @Test
  public void labelsPanesChartAndIconsWorkOnceBuilt() throws Exception {
    onEdt(() -> {
      // All three labels take their foreground from the owning toggle button once it is set, and
      // LargeLabel's font is 1.5 times the look-and-feel label size, rounded.
      ListToggleButton owner = new ListToggleButton();
      owner.setForeground(Color.MAGENTA);
      LargeLabel large = new LargeLabel();
      ListItemCaption caption = new ListItemCaption();
      ListItemLabel item = new ListItemLabel();
      large.button = owner;
      caption.button = owner;
      item.button = owner;
      assertEquals(Color.MAGENTA, large.getForeground());
      assertEquals(Color.MAGENTA, caption.getForeground());
      assertEquals(Color.MAGENTA, item.getForeground());
      assertEquals(Math.round(UIManager.getFont("Label.font").getSize() * 1.5f), large.getFont().getSize());

      ToolButton host = new ToolButton();
      host.flatUi = new RibbonButtonUI();
      host.flatUi.host = host;
      InnerButton inner = new InnerButton();
      inner.owner = host;
      // updateUI is called again after owner is set, and it must install the owner's flatUi
      // instead of a default UI.
      inner.updateUI();
      assertSame(host.flatUi, inner.getUI());

      // the font is scaled once, and the width follows it
      int size = UIManager.getFont("TextPane.font").getSize();
      JTextPane pane = SwingUtils.createHtmlPane("Text", 2f, 300, 0, 0, null);
      assertEquals(2 * size, pane.getFont().getSize());
      // The width of 300 is given for an 11-point font and scales with the base size: for a
      // 12-point font, (int) (300 * 12 / 11.0f) = 327.
      assertEquals((int) (300 * size / 11.0f), pane.getPreferredSize().width);

      PlaceholderTextArea area = new PlaceholderTextArea("Name");
      // With empty text, the placeholder is kept as the raw text and shown in italics while
      // getText reports empty; real text brings back the normal font.
      area.setText("");
      assertEquals("Name", area.getRawText());
      assertEquals("", area.getText());
      assertTrue(area.getFont().isItalic());
      area.setText("Bob");
      assertEquals("Bob", area.getText());
      assertFalse(area.getFont().isItalic());

      PieChart chart = new PieChart();
      chart.colors.add(Color.RED);
      chart.values.add(0.5);
      chart.title = "Half";
      // updateUI builds the title pane from the fields, so they are filled first.
      chart.updateUI();
      assertEquals("Half", chart.titlePane.getText());
      // the slice covers the right half of the ring
      BufferedImage img = paint(chart, 108, 108);
      // The two samples lie 45 px right and left of the centre (54, 54) on the ring; only the
      // right one may be red-dominant.
      Color right = new Color(img.getRGB(99, 54));
      Color left = new Color(img.getRGB(9, 54));
      assertTrue(right.getRed() > right.getGreen() + 50);
      assertFalse(left.getRed() > left.getGreen() + 50);

      // an SVG that does not transcode paints nothing, with a filter too
      ResourceLoader broken = new ResourceLoader() {
        @Override
        public URL getResourceUrl(String name, String fileName) {
          // A URL that resolves, while the stream gives only the bare text <svg, so transcoding
          // fails.
          return DialogTest.class.getResource("DialogTest.class");
        }

        @Override
        public InputStream getResourceStream(String name, String fileName) {
          return new ByteArrayInputStream("<svg".getBytes());
        }
      };
      img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
      new SvgIcon(broken, "images/", "broken.svg", new GrayFilter(true, 50), 16, 16).paintIcon(null, img.createGraphics(), 0, 0);
      // Zero, fully transparent, at the centre shows that nothing was drawn.
      assertEquals(0, img.getRGB(8, 8));
      return null;
    });
  }

  @Test
  @SuppressWarnings({ "rawtypes", "unchecked" })
  public void smallWidgetsWorkOnWhatTheyAreGiven() throws Exception {
    onEdt(() -> {
      JLabel details = new JLabel("Details");
      JCheckBox show = new JCheckBox("Show", true);
      show.setSelected(false);
      // The checkbox is unchecked before stateChanged fires, so the detail component must be
      // hidden.
      new CollapsiblePanel(details, show).stateChanged(new ChangeEvent(show));
      assertFalse(details.isVisible());

      JRadioButton plain = new JRadioButton();
      assertEquals(plain.getFont().getSize() * 2, new ScalableRadioButton(2f).getFont().getSize());
      // A selected change on another button copies the new value onto plain.
      new SelectionSyncListener(plain).propertyChange(new PropertyChangeEvent(show, "selected", false, true));
      assertTrue(plain.isSelected());

      DefaultListCellRenderer label = new DefaultListCellRenderer();
      // The decorator returns the wrapped renderer itself, filled with the value.
      assertSame(label, new DecoratedListCellRenderer(label).getListCellRendererComponent(new JList(), "a", 0, false, false));
      assertEquals("a", label.getText());
      // The width comes from the 4 by 3 image source, through the pass-through filter.
      assertEquals(4, new ReloadableIcon(new BufferedImage(4, 3, BufferedImage.TYPE_INT_ARGB).getSource(), new ImageFilter()).getIconWidth());

      SingleToggleBar bar = new SingleToggleBar();
      // Removes the first toggle; nothing is asserted, so the step only has to complete without an
      // exception.
      bar.remove(0);
      BoundedWindowAction windows = new BoundedWindowAction(1) {
        @Override
        public Frame getWindow() {
          return null;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
        }

        @Override
        public void store(Settings settings, String assoc) {
        }

        @Override
        public void load(Settings settings, String assoc) {
        }
      };
      // Disabled first, and removing an item must enable the action again.
      windows.setEnabled(false);
      windows.removeItem(windows);
      assertTrue(windows.isEnabled());
      return null;
    });
  }

  @Test
  public void bordersPaint() throws Exception {
    onEdt(() -> {
      JPanel host = new JPanel();
      ColoredLineBorder line = new ColoredLineBorder(Color.RED);
      JLabel title = new JLabel("Title");
      host.setBorder(new ComponentBorder(title, host, line));
      // the top inset makes room for the title; the line's own insets stay as they are
      assertEquals(title.getPreferredSize().height, host.getInsets().top);
      assertEquals(1, line.getBorderInsets(host).top);
      // (0, 40) lies on the left edge below the title, where the red line runs.
      assertEquals(Color.RED.getRGB(), paint(host, 100, 60).getRGB(0, 40));

      // a gradient from blue at the top to green at the bottom, inside the line
      for (Border b : new Border[] {new GradientBorder(Color.BLUE, Color.GREEN), new RoundedGradientBorder(Color.BLUE, Color.GREEN)}) {
        host.setBorder(b);
        BufferedImage img = paint(host, 100, 60);
        // The blue channel near the top and the green channel near the bottom must both exceed
        // 200.
        assertTrue(b + " top", (img.getRGB(50, 2) & 0xFF) > 200);
        assertTrue(b + " bottom", (img.getRGB(50, 57) >> 8 & 0xFF) > 200);
      }

      JLabel tab = new JLabel("Tab");
      tab.setBounds(8, 0, 30, 15);
      BufferedImage img = new BufferedImage(100, 60, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g = img.createGraphics();
      // paintBorder is called directly on this graphics, so the clip is set the way Swing would
      // set it.
      g.setClip(0, 0, 100, 60);
      GradientTitleBorder tabBorder = new GradientTitleBorder(line, tab, host, true);
      host.setBorder(tabBorder);
      // The tab's top inset is the title font's height plus 2, and the line's own inset stays 1.
      assertEquals(host.getFontMetrics(tabBorder.getFont(host)).getHeight() + 2, host.getInsets().top);
      assertEquals(1, line.getBorderInsets(host).top);
      tabBorder.paintBorder(host, g, 0, 0, 100, 60);
      g.dispose();
      // the tab below the title: its outline, and white inside
      assertEquals(UIManager.getColor("controlDkShadow").getRGB(), img.getRGB(1, 30));
      assertEquals(0xFFFFFF, img.getRGB(50, 30) & 0xFFFFFF);
      assertTrue(img.getRGB(50, 30) >>> 24 > 0);
      return null;
    });
  }

  @Test
  public void hoverTooltipShowsAfterItsDelay() throws Exception {
    // Carries the tooltip out of the lambda that runs on the dispatch thread.
    AtomicReference<HoverTooltip> tip = new AtomicReference<>();
    onEdt(() -> {
      HelpTooltip help = new HelpTooltip();
      help.setTipText("Help text");
      javax.swing.JFrame frame = new javax.swing.JFrame();
      frame.add(help.getComponent());
      frame.pack();
      frame.setVisible(true);
      tip.set(help);
      return null;
    });
    JComponent label = tip.get().getComponent();
    assertNotNull(((JLabel) label).getIcon());
    onEdt(() -> {
      // A synthetic enter event starts the delay; the tip is not showing right afterwards, and
      // waitFor then allows up to 10 s for it to appear.
      tip.get().mouseEntered(new MouseEvent(label, MouseEvent.MOUSE_ENTERED, 0, 0, 2, 2, 0, false));
      return null;
    });
    assertFalse(tip.get().isShowing());
    waitFor(() -> tip.get().isShowing());
    onEdt(() -> {
      // Exiting hides the tip at once, with no delay.
      tip.get().mouseExited(new MouseEvent(label, MouseEvent.MOUSE_EXITED, 0, 0, 2, 2, 0, false));
      return null;
    });
    assertFalse(tip.get().isShowing());
  }

  /** A graphics that reports scale 2, as on a HiDPI screen. */
  static class Scale2Graphics extends SVGGraphics2D implements ScaleAware {
    Scale2Graphics() {
      // SVGGraphics2D needs a DOM document to draw into, so one with an svg root element is
      // created.
      super(GenericDOMImplementation.getDOMImplementation().createDocument(null, "svg", null));
    }

    @Override
    public int getScale() {
      return 2;
    }
  }

  @Test
  public void titleBorderCompositeIconAndGradientLinePaintWhereAsked() throws Exception {
    onEdt(() -> {
      // a title over an inner line border, painted at (10, 20) as inside a compound border
      JPanel parent = new JPanel();
      parent.setBackground(Color.YELLOW);
      JPanel panel = new JPanel();
      parent.add(panel);
      panel.setOpaque(false);
      TitleBorder border = new TitleBorder(new LineBorder(Color.RED), "Title");
      // The height of the title strip; every row below it and inside the lines must stay the fill
      // colour.
      int title = border.getBorderInsets(panel).top - 2;
      BufferedImage img = paintBorder(border, panel);
      int red = Color.RED.getRGB(), blue = Color.BLUE.getRGB();
      // Painted at (10, 20) with size 120 by 70, the box spans x 10 to 129 and y 20 to 89, so
      // these pixels lie on the left, right and bottom lines.
      assertEquals(red, img.getRGB(10, 60));
      assertEquals(red, img.getRGB(129, 60));
      assertEquals(red, img.getRGB(20, 89));
      // inside the lines and below the title strip the content stays untouched
      for (int y = 20 + title; y < 89; y++) {
        for (int x = 11; x < 129; x++) {
          assertEquals(x + "," + y, blue, img.getRGB(x, y));
        }
      }
      // opaque, only the strip above the top line takes the parent's background
      panel.setOpaque(true);
      img = paintBorder(border, panel);
      assertEquals(Color.YELLOW.getRGB(), img.getRGB(100, 21));
      // Below the middle of the title strip, the content stays untouched even when the panel is
      // opaque.
      assertEquals(blue, img.getRGB(100, 20 + title / 2 + 3));

      // at scale 2, an icon 4 px up and left of the first one shifts both by 4 px, scaled once
      List<Point> painted = new ArrayList<>();
      Icon dot = new Icon() {
        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
          painted.add(new Point(x, y));
        }

        @Override
        public int getIconWidth() {
          return 4;
        }

        @Override
        public int getIconHeight() {
          return 4;
        }
      };
      // The -4 offsets widen the icon to 4 + 4 = 8 and push the first dot 4 px right and down;
      // scale 2 turns that 4 into 8, giving (8, 8) for the first dot and (0, 0) for the second.
      CompositeIcon icon = new CompositeIcon(Arrays.asList(dot, dot), Arrays.asList(0, -4), Arrays.asList(0, -4),
          Arrays.asList(false, false));
      assertEquals(8, icon.getIconWidth());
      icon.paintIcon(null, new Scale2Graphics(), 0, 0);
      assertEquals(Arrays.asList(new Point(8, 8), new Point(0, 0)), painted);

      // a one pixel gradient line, over its glow
      GradientLine line = new GradientLine(1);
      line.setColor(Color.RED);
      img = new BufferedImage(60, 20, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g = img.createGraphics();
      line.paint(g, 10, 10, 50, 10);
      g.dispose();
      // The midpoint of the line from (10, 10) to (50, 10) must be solid red.
      assertEquals(red, img.getRGB(30, 10));
      return null;
    });
  }

  @Test
  public void flowGroupSizeClipboardTransferAndThemedLabelColours() throws Exception {
    onEdt(() -> {
      // side by side: as wide as both with their gaps, as tall as the taller one
      ActiveFlowLayoutGroup group = new ActiveFlowLayoutGroup();
      for (Dimension size : new Dimension[] {new Dimension(40, 20), new Dimension(60, 30)}) {
        JLabel label = new JLabel();
        label.setPreferredSize(size);
        group.add(label);
      }
      // The widths 40 + 60 = 100, plus 10 of gaps with gap 5, give 110; the height is the taller
      // 30.
      assertEquals(new Dimension(110, 30), group.computeSize(SizeType.PREFERRED_SIZE, 5));

      Clipboard clipboard = new Clipboard("test");
      clipboard.setContents(new SimpleTransferable(DataFlavor.stringFlavor, "copied"), null);
      assertEquals("copied", clipboard.getData(DataFlavor.stringFlavor));

      try {
        // isDarkDesktop reads the desktop colour from UIManager, and ThemedLabel picks blue on a
        // light desktop and white on a dark one; the finally block clears the key for later tests.
        UIManager.put("desktop", Color.WHITE);
        assertFalse(SwingUtils.isDarkDesktop());
        assertEquals(Color.BLUE, new ThemedLabel().getForeground());
        UIManager.put("desktop", Color.BLACK);
        assertTrue(SwingUtils.isDarkDesktop());
        assertEquals(Color.WHITE, new ThemedLabel().getForeground());
      } finally {
        UIManager.put("desktop", null);
      }
      return null;
    });
  }

  @Test
  public void popupButtonNearTheScreenBottomOpensJustAboveItself() throws Exception {
    PopupButton button = onEdt(() -> {
      PopupButton b = new PopupButton();
      b.getPopupMenu().add("Item");
      b.setBounds(0, 100, 80, 20);
      JPanel panel = new JPanel(null);
      panel.add(b);
      JFrame frame = new JFrame();
      frame.setUndecorated(true);
      frame.setContentPane(panel);
      // The frame's bottom edge sits at the bottom of the screen, so the popup has no room to open
      // downward.
      frame.setBounds(0, frame.getGraphicsConfiguration().getBounds().height - 130, 100, 130);
      frame.setVisible(true);
      return b;
    });
    waitFor(button::isShowing);
    SwingUtilities.invokeAndWait(button::doClick);
    JPopupMenu menu = button.getPopupMenu();
    waitFor(menu::isShowing);
    // The popup's bottom edge must end 5 px above the button's top.
    assertEquals(onEdt(() -> button.getLocationOnScreen().y - 5), onEdt(() -> menu.getLocationOnScreen().y + menu.getHeight()));
    onEdt(button::hidePopup);
  }

  /**
   * Fills a 140 by 100 image blue, then paints the border at (10, 20) with size 120 by 70, as it
   * would be painted inside an outer border; pixels the border leaves alone stay blue.
   */
  private static BufferedImage paintBorder(Border border, JComponent c) {
    BufferedImage img = new BufferedImage(140, 100, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.BLUE);
    g.fillRect(0, 0, 140, 100);
    border.paintBorder(c, g, 10, 20, 120, 70);
    g.dispose();
    return img;
  }

  /**
   * Sizes the component first, because painting uses its bounds; paint rather than paintComponent,
   * so borders and children are drawn too.
   */
  private static BufferedImage paint(JComponent c, int w, int h) {
    c.setSize(w, h);
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    java.awt.Graphics2D g = img.createGraphics();
    c.paint(g);
    g.dispose();
    return img;
  }

  /**
   * Clicks the component's centre; waitForIdle returns once the events have been processed.
   */
  private static void click(Robot robot, Component c) throws Exception {
    Point p = onEdt(c::getLocationOnScreen);
    robot.mouseMove(p.x + c.getWidth() / 2, p.y + c.getHeight() / 2);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    robot.waitForIdle();
  }

  private static <W extends Window> W visible(Class<W> type) {
    for (Window w : Window.getWindows()) {
      if (type.isInstance(w) && w.isShowing()) {
        return type.cast(w);
      }
    }
    return null;
  }

  private static JButton button(Container c, String text) {
    return find(c, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElse(null);
  }

  /**
   * Depth-first through the whole tree, not just the direct children, in component order.
   */
  private static <T> List<T> find(Container c, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component k : c.getComponents()) {
      if (type.isInstance(k)) {
        found.add(type.cast(k));
      }
      if (k instanceof Container) {
        found.addAll(find((Container) k, type));
      }
    }
    return found;
  }

  /**
   * Runs call on the dispatch thread and waits for it; an Exception from call is rethrown here
   * unwrapped, while an Error escapes invokeAndWait wrapped in InvocationTargetException.
   */
  private static <T> T onEdt(Callable<T> call) throws Exception {
    AtomicReference<T> result = new AtomicReference<>();
    AtomicReference<Exception> error = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() -> {
      try {
        result.set(call.call());
      } catch (Exception e) {
        error.set(e);
      }
    });
    if (error.get() != null) {
      throw error.get();
    }
    return result.get();
  }

  /**
   * Chosen for lambdas whose body returns nothing; block lambdas that end with return null use the
   * Callable form instead.
   */
  private static void onEdt(Runnable run) throws Exception {
    SwingUtilities.invokeAndWait(run);
  }

  /** Waits up to 10 s for a non-null, non-false answer, asked on the Swing thread. */
  @SuppressWarnings("unchecked")
  private static <T> T waitFor(Callable<T> check) throws Exception {
    // 200 tries 50 ms apart give the 10 s limit.
    for (int i = 0; i < 200; i++) {
      T value = onEdt(check);
      if (value != null && !Boolean.FALSE.equals(value)) {
        return value;
      }
      Thread.sleep(50);
    }
    throw new AssertionError("timed out");
  }
}
