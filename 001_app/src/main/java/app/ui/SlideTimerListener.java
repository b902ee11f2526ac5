/*
 * Timer callback that animates a SlidingContainer over 200 ms by resizing its slide panel each
 * tick, and finishes by installing the real content.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SlideTimerListener implements ActionListener {
  boolean showing;
  SlidingContainer container;

  @Override
  public void actionPerformed(ActionEvent evt) {
    long elapsed = System.currentTimeMillis() - container.startTime;
    // Past 200 ms, setContent stops the timer and leaves the container shown or hidden according
    // to showing.
    if (elapsed > 200) {
      container.setContent(container.content, showing);
    }
    else {
      // With elapsed 50 ms and bounds 400 wide, showing gives fraction 0.25 and extent 100, hiding
      // gives 0.75 and 300; the extent never drops below 1.
      float fraction = (showing ? elapsed : 200 - elapsed) / 200f;
      int extent = Math.max((int) (fraction * (container.slidePanel.getOrientation() == Orientation.HORIZONTAL ? container.bounds.getWidth() : container.bounds.getHeight())),
                       1);
      container.slidePanel.setExtent(extent);
      container.repaint();
      container.revalidate();
    }
  }
}
