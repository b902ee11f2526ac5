/*
 * Container that slides content in or out using a SlidePanel and a Swing timer, then holds the
 * content as its only child. Settings load and store pass to the content only while the container
 * has no children.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Timer;

public class SlidingContainer extends JPanel implements StorableComponent {

  SlidePanel slidePanel;
  JComponent content;
  /**
   * Full size of the slide; SlideTimerListener treats it as the 100% extent.
   */
  Dimension bounds;
  private Timer timer;
  /**
   * Animation start in epoch milliseconds, read by SlideTimerListener.
   */
  long startTime;

  @Override
  public void load(Settings settings, String base) {
    if (getComponentCount() == 0
        && content instanceof StorableComponent) {
      ((StorableComponent) content).load(settings, base);
    }
  }

  @Override
  public void store(Settings settings, String base) {
    if (getComponentCount() == 0
        && content instanceof StorableComponent) {
      ((StorableComponent) content).store(settings, base);
    }
  }

  void setContent(JComponent content, boolean visible) {
    if (timer != null) {
      timer.stop();
    }
    // The content fills both directions and takes the whole panel.
    setVisible(visible);
    removeAll();
    add(content, new Constraints().setFill(GridBagConstraints.BOTH).setWeight(1.0, 1.0));
    revalidate();
  }
}
