package app.ui;

import com.dorletec.launcher.Launcher;

/**
 * Shows the update dialog with an indeterminate progress bar while the JNLP is fetched.
 */
public class ProgressDialogShower implements Runnable {

  final Launcher launcher;

  public ProgressDialogShower(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public void run() {
    UpdateDialog updateDialog = Launcher.getUpdateDialog(launcher);
    updateDialog.showDownloading();
    updateDialog.getProgressBar().setIndeterminate(true);
    // Packs after switching to the downloading view, so the window is sized for that view before
    // it is shown.
    updateDialog.pack();
    SwingUtils.showWindow(updateDialog);
  }
}
