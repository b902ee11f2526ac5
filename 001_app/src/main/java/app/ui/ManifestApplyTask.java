/*
 * Runnable that defers starting a parsed JNLP document. The launcher, document, log URL and site
 * id are captured at construction and passed unchanged to Launcher.runJnlp when it runs.
 */
package app.ui;

import com.dorletec.launcher.Launcher;

import org.w3c.dom.Document;

/**
 * Hands its stored arguments to the launcher's JNLP start when run.
 */
public class ManifestApplyTask implements Runnable {

  final Launcher launcher;
  final Document jnlp;
  final String logUrl;
  final String webSiteId;

  public ManifestApplyTask(Launcher launcher, Document jnlp, String logUrl, String webSiteId) {
    this.launcher = launcher;
    this.jnlp = jnlp;
    this.logUrl = logUrl;
    this.webSiteId = webSiteId;
  }

  @Override
  public void run() {
    Launcher.runJnlp(launcher, jnlp, logUrl, webSiteId);
  }
}
