/*
 * Starts the application from a custom-protocol link. main decodes and decrypts the link argument
 * into a request URL, then takes an OS-level file lock that records that URL. requestJnlp then
 * downloads an XML answer and either launches the returned JNLP or offers an installer update. The
 * static initializer runs first and sets up logging, the config Properties, the download service
 * and the lock file path that later steps use. Work that must leave the Swing event thread is
 * handed to ManifestApplyTask or DownloadUpdateTask threads, which call back through the static
 * accessors at the bottom.
 */
package com.dorletec.launcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Properties;
import java.util.Timer;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.xml.transform.TransformerException;

import app.ui.AbstractConnection;
import app.ui.Platform;
import app.ui.Base64Decoder;
import app.ui.BinaryService;
import app.ui.ConsolesService;
import app.ui.DateFormats;
import app.ui.DecryptingInputStream;
import app.ui.SystemInfo;
import app.ui.ManualUpdateMessage;
import app.ui.EmbeddedStringTable;
import app.ui.EncryptingLogFormatter;
import app.ui.EncryptingOutputStream;
import app.ui.ExtrasConfigLoader;
import app.ui.HexUtils;
import app.ui.HttpUtils;
import app.ui.LaunchUpdaterAction;
import app.ui.DownloadUpdateTask;
import app.ui.LockFileWriter;
import app.ui.LogConfig;
import app.ui.LogFormatter;
import app.ui.LoggingPrintStream;
import app.ui.LookAndFeelInitializer;
import app.ui.ManifestApplyTask;
import app.ui.Marked;
import app.ui.Messages;
import app.ui.OsConstants;
import app.ui.ProgressDialogShower;
import app.ui.Schemas;
import app.ui.ServiceFactory;
import app.ui.ServiceLocator;
import app.ui.ServiceModule;
import app.ui.UncaughtHandlerInstaller;
import app.ui.UpdateDialog;
import app.ui.UpdateErrorReporter;
import app.ui.XmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.joda.time.DateTime;

public class Launcher extends JFrame {

	public static final Logger uncaughtLogger = LogConfig.uncaught.getLogger(Launcher.class.getName()+"-uncaught");

	/**
	 * Service locator built once when the class loads; the static block and main take Properties,
	 * the Launcher instance and the download services from it.
	 */
	private static ServiceLocator container = Schemas.ofRules(new ExtrasConfigLoader(), new ServiceModule());

	private static final Logger logger = Logger.getLogger(Launcher.class.getName());
	/**
	 * Points to current.lck in the application directory; assigned at the end of the static block,
	 * so it is set before main can reach acquireLock or stopLockRefresh.
	 */
	private static final String	lockFilePath;

	/**
	 * Read and written only through isBusy and setBusy below.
	 */
	private boolean busy = false;

	/**
	 * These fields have no assignment in this class; support, config and updateDialog are used as
	 * already set on the instance the container returns in main.
	 */
	@Marked private Platform support;
	@Marked private Properties config;
	@Marked private UpdateDialog updateDialog;

	/**
	 * Non-null only from a successful acquireLock until stopLockRefresh, which uses null to tell
	 * that no refresh is running.
	 */
	private Timer lockTimer = null;

	static {
		// Logging is configured before anything else so that failures later in this block can
		// still be logged.
		logger.setLevel(Level.ALL);
		try {
			// A logging setup failure is only logged, and startup carries on.
			LogConfig.initLogging(HexUtils.fromHex(EmbeddedStringTable.getValue("qyseZRj_HXQn")), null, false);
		} catch (IOException e) {
			if(logger.isLoggable(Level.WARNING)) {
				logger.log(Level.WARNING, e.getMessage(), e);
			}
		}
		LogFormatter.setDateFormat(DateFormats.forPattern("yyyyMMdd HH:mm:ss.SSS"));
		final Properties config = container.getInstance(Properties.class);
		try {
			String logsDirPath = Platform.getAppDir() + File.separator + "logs";
			// Does not create it if already exists
			if (!Files.exists(Paths.get(logsDirPath)))
				Files.createDirectory(Paths.get(logsDirPath));
			// A limit of 0 means no size cap, and append false means the log file is rewritten on
			// each start rather than extended.
			Handler handler = new FileHandler(logsDirPath + File.separator + config.getProperty("diag_file"), 0, 10, false);
			handler.setFormatter(new EncryptingLogFormatter(config));
			// Attached to the root logger, so records from every logger in the process reach the
			// file through the encrypting formatter.
			Logger.getLogger("").addHandler(handler);
		} catch (SecurityException | IOException e) {
			if(logger.isLoggable(Level.WARNING)) {
				logger.log(Level.WARNING, e.getMessage(), e);
			}
		}

		logger.info("Version: " + buildVersion(config));
		logger.info("Build: " + config.getProperty("build"));
		SystemInfo.logSystemInfo(logger);
		// Replaced only after the file handler is attached, wrapping the original streams.
		System.setOut(new LoggingPrintStream(System.out));
		System.setErr(new LoggingPrintStream(System.err));
		try {
			// A failure to install the handler is logged and is not fatal.
			SystemInfo.runAndWait(new UncaughtHandlerInstaller());
		} catch (Exception e) {
			logger.log(Level.WARNING,  e.getMessage(), e);
		}
		// Register binary download service
		container.getInstance(ServiceFactory.class).create("Download service", false, "download", container.getInstance(BinaryService.class), container.getInstance(ConsolesService.class));
		AbstractConnection.setAllowServiceUnavailable(true);
		lockFilePath = Platform.getAppDir() + File.separator + "current.lck";
	}

	private static String buildVersion(Properties config) {
		return config.getProperty("version")
				.replaceAll(Pattern.quote("@runtime.arch@"), Platform.getArch());
	}


	/**
	 * With an argument, strips the scheme, Base64-decodes, decrypts with link_key and reads UTF-8
	 * to get the request URL. Without one, it either shows the launch-via-website message or opens
	 * codebase plus launch_link in the browser and exits.
	 */
	public static void main(String[] args) {
		// Set before any connection is opened, so downloads use the system proxy settings.
		System.setProperty("java.net.useSystemProxies", "true");
		final Properties config = container.getInstance(Properties.class);
		if(args.length > 0) {
			logger.warning("Launcher with args " + Arrays.toString(args));
			Launcher launcher = container.getInstance(Launcher.class);
			String url;
			try {
				logger.info("Ready to decode link");
				// The number of characters dropped is the length of the custom.protocol value plus
				// "://"; with a value of "abc", the first 6 characters are cut whatever they are.
				url = new String(HexUtils.readAll(new DecryptingInputStream(new ByteArrayInputStream(new Base64Decoder().decodeBuffer(args[0].substring((config.getProperty("custom.protocol")+"://").length())))
						, config.getProperty("link_key").getBytes(), false, true, true)), "UTF-8");
				logger.warning("Read: " + url);
				// The lock is taken before any download, so a repeat launch of the same URL can
				// exit inside acquireLock.
				launcher.acquireLock(url);
			} catch (Exception e) {
				if(logger.isLoggable(Level.WARNING)) {
					logger.log(Level.WARNING, e.getMessage(), e);
				}
				// A decode or lock failure shows a generic error with no retry and no log upload,
				// and no request is made.
				launcher.showError(null, Messages.getText("error.unknown"), false, null);
				return;
			}
			launcher.requestJnlp(url);
		} else {
			logger.warning("Launcher with NO args");
			if(config.getProperty("launch_link") == null) {
				final Launcher launcher = container.getInstance(Launcher.class);
				logger.info("display warning to launch via broker website");
				launcher.showError(null, Messages.format("broker.launch.content", config.getProperty("app.name")), true, null);
			} else {
				try {
					// codebase and launch_link are joined with no separator between them.
					URI uri = URI.create(config.getProperty("codebase") + config.getProperty("launch_link"));
					logger.info("open URI: " + uri.toString());
					SystemInfo.openBrowser(uri);
				} catch (Exception e) {
					if(logger.isLoggable(Level.WARNING)) {
						logger.log(Level.WARNING, e.getMessage(), e);
					}
				}
				// Exits even when opening the browser failed.
				System.exit(0);
			}
		}
	}

	// Reporting errors: don't do it in Swing thread, just queue it
	private void showError(String url, String help, boolean retry, String webSiteId) {
		// Queued first so that the look and feel is set before the reporter runs, since
		// invokeLater keeps submission order.
		showLoading();
		// Logs are sent only when a query string was captured; url here is that query, not the
		// full request.
		if(url != null) {
			support.sendConsoleLogs(url);
		}
		SwingUtilities.invokeLater(new UpdateErrorReporter(this, help, retry, webSiteId));
		// Emptying the lock file here means a later launch of the same link is not treated as a
		// duplicate.
		stopLockRefresh();
	}

	/**
	 * Same sequence as showError, but queues the manual update message instead.
	 */
	private void showUpdateDialog(String url, boolean offline, boolean noAutoUpdate, String webSiteId) {
		showLoading();
		if(url != null) {
			support.sendConsoleLogs(url);
		}
		SwingUtilities.invokeLater(new ManualUpdateMessage(this, offline, noAutoUpdate, webSiteId));
		stopLockRefresh();
	}

	private void showLoading() {
		// Setup look and feel
		SwingUtilities.invokeLater(new LookAndFeelInitializer(this));
	}

	/**
	 * Expands the link, downloads the answer with hmac_key passed to support.download, and
	 * branches on the XML root. A jnlp root launches; an answer root with an update element goes
	 * to the update flow; any other root is an error.
	 */
	private void requestJnlp(String url) {
		showLoading();
		// Getting JNLP
		SwingUtilities.invokeLater(new ProgressDialogShower(this));

		String logUrl = null;

		// Extract webSiteId
		Pattern webisteIdPattern = Pattern.compile(".*webSiteId=([^&]+).*");
		Matcher matcher = webisteIdPattern.matcher(url);
		// For "...?a=1&webSiteId=42&b=2" this gives "42"; the greedy leading .* makes the last
		// occurrence win, and with no such parameter webSiteId stays null.
		String webSiteId = matcher.matches() ? matcher.group(1) : null;

		try {
			final String offlineMarkerFile = Platform.getAppDir() + File.separator + "offline";
			logger.info("Looking for marker file " + offlineMarkerFile);
			// The placeholders are replaced as literals, and the flags are appended with "&".
			// admin is "1" only on Windows when java.home lies outside user.home.
			String absUrl = url.replaceAll(Pattern.quote("{MEM}"), Long.toString(SystemInfo.getPhysicalMemorySize()))
					.replaceAll(Pattern.quote("{VERSION}"), buildVersion(config))
					.replaceAll(Pattern.quote("{JAVA}"), System.getProperty("java.version"))
					+ "&offline=" + (Files.exists(Paths.get(offlineMarkerFile)) ? "1" : "0")
					+ "&admin=" + (OsConstants.isWindows && !System.getProperty("java.home").startsWith(System.getProperty("user.home")) ? "1" : "0");
			logger.warning("Request: " + absUrl);
			// Saves for log
			logUrl = new URL(absUrl).getQuery();
			// Effectively-final copy for the anonymous Runnables below.
			final String fLogUrl = logUrl;
			byte[] content = support.download(absUrl, config.getProperty("hmac_key").getBytes(), null, 0, 0);
			Document answer;
			try {
				answer = XmlUtils.newDocumentBuilder().parse(new ByteArrayInputStream(content));
			} catch (Exception e) {
				// The raw body is logged before rethrowing, so the outer catch reports error.jnlp.
				logger.warning("Failed to parse answer:\n" + new String(content));
				throw e;
			}
			try {
				// A pretty-printing failure is only logged and does not stop the launch.
				logger.info("Ready to analyze answer\n" + XmlUtils.toXmlString(answer, 4));
			} catch (TransformerException e) {
				if(logger.isLoggable(Level.WARNING)) {
					logger.log(Level.WARNING, e.getMessage(), e);
				}
			}
			Element jnlp = answer.getDocumentElement();
			if("jnlp".equals(jnlp.getNodeName())) {
				// Ready to launch
				runJnlp(answer, logUrl, webSiteId);
			} else if("answer".equals(jnlp.getNodeName())
					// Update?
					&& jnlp.getElementsByTagName("update").getLength() > 0) {
				// offline and admin are read from the first update element; noAutoUpdate can be
				// true only on Windows.
				boolean offline = "1".equals(((Element)jnlp.getElementsByTagName("update").item(0)).getAttribute("offline"));
				boolean noAutoUpdate = (OsConstants.isWindows && "1".equals(((Element)jnlp.getElementsByTagName("update").item(0)).getAttribute("admin")));
				// An empty or absent attribute gives -1, which takes the dialog path below; a
				// non-numeric value throws NumberFormatException to the outer catch.
				int remaining = ((Element)jnlp.getElementsByTagName("update").item(0)).getAttribute("remaining").isEmpty() ? -1 : Integer.parseInt(((Element)jnlp.getElementsByTagName("update").item(0)).getAttribute("remaining"));
				// Retry with JNLP in the answer
				String encodedJnlp = jnlp.getElementsByTagName("jnlp").item(0).getTextContent();
				Document embeddedJnlp;
				try {
					embeddedJnlp = XmlUtils.newDocumentBuilder().parse(
							new ByteArrayInputStream(encodedJnlp.getBytes()));
				} catch (Exception e) {
					logger.warning("Failed to parse encoded JNLP:\n" + encodedJnlp);
					throw e;
				}
				try {
					String updateUrl = jnlp.getElementsByTagName("update").item(0).getTextContent();
					// Validates the update URL
					new URL(updateUrl).toString();
					// With remaining 0, the download starts with directUpdate false, so the
					// installer is not launched until the user presses the rewired button. Any
					// other value, including -1, shows the offer instead.
					if (remaining == 0) {
						// Download the update without asking
						downloadUpdate(updateUrl, fLogUrl, offline, noAutoUpdate, webSiteId, false);
					} else {
						// Update
						updateDialog.showUpdateAvailable(remaining, new Runnable() {
							public void run() {
								downloadUpdate(updateUrl, fLogUrl, offline, noAutoUpdate, webSiteId, true);
							}
						}, new Runnable() {
							public void run() {
								runJnlp(embeddedJnlp, fLogUrl, webSiteId);
							}
						});
					}
				} catch (Exception e) {
					if(logger.isLoggable(Level.WARNING)) {
						logger.log(Level.WARNING, e.getMessage(), e);
					}
					showUpdateDialog(fLogUrl, offline, noAutoUpdate, webSiteId);
				}
			} else {
				// Any root other than jnlp, or an answer with no update element, gives an error
				// without retry.
				showError(fLogUrl, Messages.getText("error.unknown"), false, webSiteId);
			}
		} catch(Exception e) {
			if(logger.isLoggable(Level.WARNING)) {
				logger.log(Level.WARNING, e.getMessage(), e);
			}
			showError(logUrl, Messages.format("error.jnlp", config.getProperty("app.name")), false, webSiteId);
		}
	}

	/**
	 * On the event thread, it starts a ManifestApplyTask thread and returns, so support.launch
	 * never runs on that thread. Elsewhere it launches and ends the JVM on success.
	 */
	private void runJnlp(final Document jnlp, final String logUrl, final String webSiteId) {
		if(SwingUtilities.isEventDispatchThread()) {
			new Thread(new ManifestApplyTask(this, jnlp, logUrl, webSiteId)).start();
			return;
		}
		try {
			if(support.launch(jnlp, updateDialog)) {
				stopLockRefresh();
				System.exit(0);
			} else {
				// A false result is turned into an exception so it shares the error path below.
				throw new IllegalArgumentException("Could not execute JNLP");
			}
		} catch (Exception e) {
			if(logger.isLoggable(Level.WARNING)) {
				logger.log(Level.WARNING, e.getMessage(), e);
			}
			showError(logUrl, Messages.format("error.jnlp", config.getProperty("app.name")), false, webSiteId);
		}
	}

	/**
	 * Sizes the progress bar from HttpUtils.getContentLength and downloads the installer into a
	 * temp file named Update*.exe on Windows or Update*.pkg elsewhere. It then either launches the
	 * file at once or turns the dialog's ignore button into an update button. Any failure shows
	 * the manual update message.
	 */
	private void downloadUpdate(final String updateUrl, final String logUrl, final boolean offline, final boolean noAutoUpdate, final String webSiteId, final boolean directUpdate) {
		if(SwingUtilities.isEventDispatchThread()) {
			// Moves to a new thread so the download does not run on the event thread.
			new Thread(new DownloadUpdateTask(this, updateUrl, logUrl, offline, noAutoUpdate, webSiteId, directUpdate)).start();
			return;
		}
		try {
			updateDialog.getTitleLabel().setText(Messages.getText("downloading.update"));
			int contentSize = HttpUtils.getContentLength(updateUrl);
			updateDialog.getProgressBar().setMaximum(contentSize);
			updateDialog.getProgressBar().setValue(0);
			updateDialog.getProgressBar().setIndeterminate(false);
			byte[] installer = support.download(updateUrl, null, updateDialog.getProgressBar(), 0, contentSize);
			File updaterFile = File.createTempFile("Update", (OsConstants.isWindows ? ".exe" : ".pkg"));
			HexUtils.writeFile(installer, updaterFile.toString());
			logger.info("Downloaded updater to " + updaterFile.toString());
			if(directUpdate) {
				logger.info("Direct update");
				launchUpdater(logUrl, offline, noAutoUpdate, webSiteId, updaterFile);
			} else {
				updateDialog.getTitleLabel().setText(Messages.getText("update.ready"));
				// The button keeps its place in the dialog but now runs LaunchUpdaterAction on
				// this file.
				updateDialog.getIgnoreButton().setAction(new LaunchUpdaterAction(this, Messages.getText("button.update"), logUrl, offline, noAutoUpdate, webSiteId, updaterFile));
			}
		} catch (Exception e) {
			if(logger.isLoggable(Level.WARNING)) {
				logger.log(Level.WARNING, e.getMessage(), e);
			}
			showUpdateDialog(logUrl, offline, noAutoUpdate, webSiteId);
		}
	}

	/**
	 * On Windows the .exe is started directly; elsewhere osascript opens the file through a shell
	 * script. The JVM exits once the process has started, without waiting for it, and a start
	 * failure falls back to the manual update message.
	 */
	private void launchUpdater(String logUrl, boolean offline, boolean noAutoUpdate, String webSiteId, File updaterFile) {
		try {
			if(OsConstants.isWindows) {
				new ProcessBuilder(updaterFile.toString()).redirectErrorStream(true).start();
			} else {
				new ProcessBuilder("osascript", "-e", "do shell script \"open " + updaterFile.toString() + "\"").redirectErrorStream(true).start();
			}
			logger.info("User launched update");
			// And quits
			stopLockRefresh();
			System.exit(0);
		} catch (Exception e) {
			if(logger.isLoggable(Level.WARNING)) {
				logger.log(Level.WARNING, e.getMessage(), e);
			}
			showUpdateDialog(logUrl, offline, noAutoUpdate, webSiteId);
		}
	}

	/**
	 * Orders launches through an exclusive lock on current.lck, which holds encrypted properties
	 * with timestamp and url. A stale timestamp kills previous launches, and a recent one with the
	 * same url exits this process. A recent one with a different url also kills previous launches.
	 * The process then writes its own record and keeps refreshing it.
	 */
	private void acquireLock(String url) throws IOException, InterruptedException {
		File lockFile = new File(lockFilePath);
		if(!lockFile.exists()) {
			logger.info("Need to create lock file " + lockFilePath);
			try {
				if(!lockFile.createNewFile()) {
					logger.warning("Could not create lock file " + lockFilePath);
				}
			} catch (IOException e) {
				if(logger.isLoggable(Level.WARNING)) {
					logger.log(Level.WARNING, "Could not create lock file " + lockFilePath + ": " + e.getMessage(), e);
				}
			}
		}
		try (RandomAccessFile raf = new RandomAccessFile(lockFile, "rw");
				// Lock at OS level 
				FileChannel channel = raf.getChannel();
				FileLock lock = channel.lock()) {
			// Only the first 1024 bytes of the file are read and decrypted.
			ByteBuffer buf = ByteBuffer.allocate(1024);
			try {
				channel.read(buf);
			} catch (Exception e) {
				logger.warning("Failed to read lock file");
				throw e;
			}
			Properties lockInfos = new Properties();
			// An empty file, whether new or cleared by stopLockRefresh, leaves lockInfos empty, so
			// no timestamp check runs.
			if(buf.position() > 0) {
				try (InputStream in = new DecryptingInputStream(new ByteArrayInputStream(Arrays.copyOf(buf.array(), buf.position())), config.getProperty("lock_key").getBytes(), false, true, true);) { 
					lockInfos.load(in);
				} catch (Exception e) {
					logger.warning("Failed to read lock data");
					throw e;
				}
			}
			String timestamp = lockInfos.getProperty("timestamp");
			if(timestamp != null) {
				// Got a timestamp
				DateTime lockTime = new DateTime(timestamp);
				// A timestamp 12 s old gives 12000 >= 10000, meaning the owner has missed about
				// two 5000 ms refreshes.
				if((DateTime.now().getMillis() - lockTime.getMillis()) >= 10000) {
					logger.info("Lock file has a timestamp older than 10000ms (found " + lockTime + ")");
					logger.info("Try to kill other processes by security");
					try {
						support.killPreviousLaunches();
					} catch (Exception e) {
						logger.warning("Failed to kill other instances");
						throw e;
					}
				} else {
					logger.info("Lock file has a recent timestamp");
					String lockUrl = lockInfos.getProperty("url");
					if(url.equals(lockUrl)) {
						try {
							// Closed by hand because System.exit does not return, so the
							// try-with-resources close would never run.
							lock.close();
							channel.close();
							raf.close();
						} catch (Exception e) {
							if(logger.isLoggable(Level.WARNING)) {
								logger.log(Level.WARNING, e.getMessage(), e);
							}
						}
						logger.info("Previous identical URL than previous launch, exiting");
						System.exit(0);
					} else if (lockUrl != null) {
						logger.info("Previous different URL than previous launch, need to kill previous launches first");
						try {
							support.killPreviousLaunches();
						} catch (Exception e) {
							logger.warning("Failed to kill other instances");
							throw e;
						}
					}
				}
			}
			// Written while still holding the lock, so the next launcher sees this process's url.
			lockInfos.setProperty("timestamp", DateTime.now().toString());
			lockInfos.setProperty("url", url);
			try (ByteArrayOutputStream os = new ByteArrayOutputStream();
					OutputStream out = new EncryptingOutputStream(os, config.getProperty("lock_key").getBytes(), false, true, true)) {
				lockInfos.store(out, null);
				// Closed before toByteArray so the encrypting stream has written all of its
				// output.
				out.close();
				logger.info("Initial write to lock file");
				// And write
				raf.setLength(0);
				channel.write(ByteBuffer.wrap(os.toByteArray()));
				// Flush the data
				channel.force(false);
			} catch (Exception e) {
				logger.warning("Failed to write to lock file");
				throw e;
			}
			lockTimer = new Timer();
			// And start task
			logger.info("Start lock refreshs");
			// Runs every 5000 ms, starting after 5000 ms, which is half the 10000 ms age at which
			// another launcher treats the record as stale.
			lockTimer.schedule(new LockFileWriter(this, lockFile, url), 5000, 5000);
		} 
	}

	// Stops the lock refresh and clears the lock file
	private void stopLockRefresh() {
		// Acts only when a timer exists; a second call only logs a warning.
		if(lockTimer != null) {
			try {
				logger.info("Stopping lock refreshs");
				lockTimer.cancel();
				logger.info("Deleting current infos from lock");
				try (RandomAccessFile raf = new RandomAccessFile(new File(lockFilePath), "rw");
						FileChannel channel = raf.getChannel();
						FileLock lock = channel.lock();) { 
					// Emptied rather than deleted, so the next acquireLock finds no timestamp.
					raf.setLength(0);
					lock.release();
				} catch (Exception e) {
					if(logger.isLoggable(Level.WARNING)) {
						logger.log(Level.WARNING, e.getMessage(), e);
					}
				}
			} catch (Exception e) {
				if(logger.isLoggable(Level.WARNING)) {
					logger.log(Level.WARNING, e.getMessage(), e);
				}
			}
			lockTimer = null;
		} else {
			logger.warning("No lock task to stop");
		}
	}

	/**
	 * These static accessors expose a given Launcher's private fields and methods to code outside
	 * this class.
	 */
	public static Logger getLogger() {
		return logger;
	}

	public static UpdateDialog getUpdateDialog(Launcher launcher) {
		return launcher.updateDialog;
	}

	public static boolean isBusy(Launcher launcher) {
		return launcher.busy;
	}

	public static boolean setBusy(Launcher launcher, boolean busy) {
		launcher.busy = busy;
		// Returns the value that was just set.
		return busy;
	}

	public static Properties getConfig(Launcher launcher) {
		return launcher.config;
	}

	/**
	 * The instance method moves itself to a new thread when called on the event thread.
	 */
	public static void downloadUpdate(Launcher launcher, String updateUrl, String logUrl, boolean offline, boolean noAutoUpdate, String webSiteId, boolean directUpdate) {
		launcher.downloadUpdate(updateUrl, logUrl, offline, noAutoUpdate, webSiteId, directUpdate);
	}

	/**
	 * Like downloadUpdate, this hands off to a new thread when called on the event thread, and
	 * otherwise may end the JVM.
	 */
	public static void runJnlp(Launcher launcher, Document jnlp, String logUrl, String webSiteId) {
		launcher.runJnlp(jnlp, logUrl, webSiteId);
	}

	public static void launchUpdater(Launcher launcher, String logUrl, boolean offline, boolean noAutoUpdate, String webSiteId, File updaterFile) {
		launcher.launchUpdater(logUrl, offline, noAutoUpdate, webSiteId, updaterFile);
	}
}
