package app.ui;

import com.dorletec.launcher.Launcher;

/**
 * Hands its stored arguments to the launcher's update download when run.
 *
 */
public class LaunchTask implements Runnable {

  final String url;
  final String path;
  final boolean force;
  final boolean quiet;
  final String token;
  final boolean verbose;
  final Launcher launcher;

  public LaunchTask(Launcher launcher, String url, String path, boolean force,
                    boolean quiet, String token, boolean verbose) {
    this.launcher = launcher;
    this.url = url;
    this.path = path;
    this.force = force;
    this.quiet = quiet;
    this.token = token;
    this.verbose = verbose;
  }

  @Override
  public void run() {
    // Called through the static method with the launcher passed explicitly.
    Launcher.downloadUpdate(launcher, url, path, force, quiet, token, verbose);
  }
}
