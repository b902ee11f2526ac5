/*
 * Action that ignores its event when fired and passes the launcher and the updater settings
 * captured at construction to Launcher.launchUpdater.
 */
package app.ui;

import com.dorletec.launcher.Launcher;

import java.awt.event.ActionEvent;
import java.io.File;

/**
 * Action that hands its stored arguments to the launcher's updater.
 * 
 */
public class LaunchUpdaterAction extends ActionBase {

  /**
   * Every setting is final and fixed at construction, so each firing launches the updater with the
   * same arguments.
   */
  final String logUrl;
  final boolean offline;
  final boolean noAutoUpdate;
  final String webSiteId;
  final File updaterFile;
  final Launcher launcher;

  public LaunchUpdaterAction(Launcher launcher, String text, String logUrl,
                             boolean offline, boolean noAutoUpdate, String webSiteId, File updaterFile) {
    super(text);
    this.launcher = launcher;
    this.logUrl = logUrl;
    this.offline = offline;
    this.noAutoUpdate = noAutoUpdate;
    this.webSiteId = webSiteId;
    this.updaterFile = updaterFile;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    Launcher.launchUpdater(launcher, logUrl, offline, noAutoUpdate, webSiteId, updaterFile);
  };
}
