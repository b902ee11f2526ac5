package app.ui;

import com.dorletec.launcher.Launcher;

import java.awt.event.ActionEvent;
import java.io.File;

/**
 * Action that hands its stored arguments to the launcher's updater.
 * 
 */
public class LaunchAction extends ActionBase {

  final String path;
  final boolean force;
  final boolean quiet;
  final String token;
  final File file;
  final Launcher launcher;

  public LaunchAction(Launcher launcher, String text, String path,
                      boolean force, boolean quiet, String token, File file) {
    super(text);
    this.launcher = launcher;
    this.path = path;
    this.force = force;
    this.quiet = quiet;
    this.token = token;
    this.file = file;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Called through the static method with the stored launcher; the event itself is not used.
    Launcher.launchUpdater(launcher, path, force, quiet, token, file);
  };
}
