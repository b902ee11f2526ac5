/*
 * Runnable that installs the launcher's own look and feel, built from seven colour settings in the
 * config, and then refreshes the update dialog so it picks up the change. A busy flag on the
 * launcher guards it. A run that finds the launcher busy returns at once; otherwise it sets the
 * flag and never clears it.
 */
package app.ui;

import com.dorletec.launcher.Launcher;

import java.util.Properties;
import java.util.logging.Level;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Sets the launcher's look and feel, with the colours of the settings, and applies it to the
 * update dialog. It runs once: later calls find the launcher busy.
 */
public class LookAndFeelInitializer implements Runnable {

  final Launcher launcher;

  public LookAndFeelInitializer(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public void run() {
    if (Launcher.isBusy(launcher)) {
      return;
    }
    Launcher.setBusy(launcher, true);
    Properties config = Launcher.getConfig(launcher);
    try {
      UIManager.setLookAndFeel(new LauncherLookAndFeel(
          ColorCodec.parseColor(config.getProperty("text.color")),
          ColorCodec.parseColor(config.getProperty("link.color")),
          ColorCodec.parseColor(config.getProperty("button.color")),
          ColorCodec.parseColor(config.getProperty("panel.color")),
          ColorCodec.parseColor(config.getProperty("border.color")),
          ColorCodec.parseColor(config.getProperty("accent.color")),
          ColorCodec.parseColor(config.getProperty("progress.color"))));
      // Components that already exist keep their old UI delegates until the tree is updated, so
      // the dialog needs this call after the look and feel changes.
      SwingUtilities.updateComponentTreeUI(Launcher.getUpdateDialog(launcher));
    } catch (UnsupportedLookAndFeelException e) {
      if (Launcher.getLogger().isLoggable(Level.WARNING)) {
        Launcher.getLogger().log(Level.WARNING, e.getMessage(), e);
      }
    }
  }
}
