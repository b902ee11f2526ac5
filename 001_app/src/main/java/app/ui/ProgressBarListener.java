/*
 * Maps one download's 0-100 progress onto its own slice of a shared progress bar, so several
 * downloads in a row fill one bar.
 */
package app.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JProgressBar;

class ProgressBarListener implements PropertyChangeListener {
   
   final JProgressBar progressBar;
   final int startPercent;
   final int endPercent;
   final Platform launcher;

   ProgressBarListener(Platform launcher, JProgressBar progressBar, int startPercent, int endPercent) {
      this.launcher = launcher;
      this.progressBar = progressBar;
      this.startPercent = startPercent;
      this.endPercent = endPercent;
   }

   @Override
   public void propertyChange(PropertyChangeEvent evt) {
      if ("DownloadingProperty".equals(evt.getPropertyName())) {
         // With start 200, end 600 and a new value of 50, the bar is set to 200 + 400 * 0.5 = 400;
         // the event value must be an Integer for the cast.
         progressBar.setValue((int)(startPercent + ((endPercent - startPercent) * ((int)evt.getNewValue() / 100f))));
      }
   }
}
