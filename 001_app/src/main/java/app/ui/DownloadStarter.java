package app.ui;

import com.dorletec.launcher.Launcher;

/**
 * Shows the manual update message; its OK button opens the update page and exits.
 */
public class DownloadStarter implements Runnable {

  final Launcher launcher;
  final boolean online;
  final boolean noAutoUpdate;
  final String webSiteId;

  public DownloadStarter(Launcher launcher, boolean online, boolean noAutoUpdate, String webSiteId) {
    this.launcher = launcher;
    this.online = online;
    this.noAutoUpdate = noAutoUpdate;
    this.webSiteId = webSiteId;
  }

  @Override
  public void run() {
    Launcher.getUpdateDialog(launcher).showError(Messages.format("update.manual", Launcher.getConfig(launcher).getProperty("app.name")), true, online, noAutoUpdate, false, webSiteId);
  }
}
