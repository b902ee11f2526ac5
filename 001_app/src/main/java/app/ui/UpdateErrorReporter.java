package app.ui;

import com.dorletec.launcher.Launcher;

/**
 * Shows a message in the update dialog with a Close button: with retry as information, else as a
 * warning with the contacts.
 */
public class UpdateErrorReporter implements Runnable {

  final Launcher launcher;
  final String help;
  final boolean retry;
  final String webSiteId;

  public UpdateErrorReporter(Launcher launcher, String help, boolean retry, String webSiteId) {
    this.launcher = launcher;
    this.help = help;
    this.retry = retry;
    this.webSiteId = webSiteId;
  }

  @Override
  public void run() {
    // The three false flags are fixed for every report. Only help, retry and webSiteId vary
    // between calls.
    Launcher.getUpdateDialog(launcher).showError(help, false, false, false, retry, webSiteId);
  }
}
