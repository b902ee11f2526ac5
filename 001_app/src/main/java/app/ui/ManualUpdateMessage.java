/*
 * Runnable that shows the manual-update error in the launcher's update dialog. Its text is
 * formatted from the update.manual message with the configured app.name, and the offline,
 * noAutoUpdate and site id values captured at construction are passed through to showError.
 */
package app.ui;

import com.dorletec.launcher.Launcher;

/**
 * Shows the manual update message; its OK button opens the update page and exits.
 */
public class ManualUpdateMessage implements Runnable {

  final Launcher launcher;
  final boolean offline;
  final boolean noAutoUpdate;
  final String webSiteId;

  public ManualUpdateMessage(Launcher launcher, boolean offline, boolean noAutoUpdate, String webSiteId) {
    this.launcher = launcher;
    this.offline = offline;
    this.noAutoUpdate = noAutoUpdate;
    this.webSiteId = webSiteId;
  }

  @Override
  public void run() {
    Launcher.getUpdateDialog(launcher).showError(Messages.format("update.manual", Launcher.getConfig(launcher).getProperty("app.name")), true, offline, noAutoUpdate, false, webSiteId);
  }
}
