/*
 * Runs on the tooltip's executor: waits 250 ms, then calls showTip under the owner's lock, where
 * the scheduled flag decides whether anything shows.
 */
package app.ui;

import java.awt.event.MouseEvent;

class TooltipShowTask implements Runnable {

  final MouseEvent event;
  final HoverTooltip owner;

  TooltipShowTask(HoverTooltip owner, MouseEvent event) {
    this.owner = owner;
    this.event = event;
  }

  @Override
  public void run() {
    try {
      Thread.sleep(250);
    } catch (InterruptedException e) {
    }
    synchronized (owner) {
      this.owner.showTip(event);
    }
  }
}
