/*
 * Keeps a launcher and every update option from construction, so the update download can be
 * started later through Runnable with no arguments.
 */
package app.ui;

import com.dorletec.launcher.Launcher;

/**
 * Hands its stored arguments to the launcher's update download when run.
 *
 */
public class DownloadUpdateTask implements Runnable {

  final String updateUrl;
  final String logUrl;
  final boolean offline;
  final boolean noAutoUpdate;
  final String webSiteId;
  final boolean directUpdate;
  final Launcher launcher;

  public DownloadUpdateTask(Launcher launcher, String updateUrl, String logUrl, boolean offline,
                            boolean noAutoUpdate, String webSiteId, boolean directUpdate) {
    this.launcher = launcher;
    this.updateUrl = updateUrl;
    this.logUrl = logUrl;
    this.offline = offline;
    this.noAutoUpdate = noAutoUpdate;
    this.webSiteId = webSiteId;
    this.directUpdate = directUpdate;
  }

  @Override
  public void run() {
    // The launcher object goes in as the first argument of the static method. The fields are
    // final, so every run passes the same values.
    Launcher.downloadUpdate(launcher, updateUrl, logUrl, offline, noAutoUpdate, webSiteId, directUpdate);
  }
}
