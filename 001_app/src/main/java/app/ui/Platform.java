/*
 * Keeps a local cache of application jars, fetches them as listed in an XML launch descriptor, and
 * starts the application in a separate JVM. The constructor creates the cache directory and prunes
 * old jars. launch asks checkCachedFile which jars are missing and how large each one is. It then
 * downloads packed .pack.gz variants through download, falling back to plain jars, and verifies
 * them with matchesChecksum. It runs unpack200, builds the java command line with a splash image
 * from findSplashInJar, and hands it to startProcess, which retries after some failures. Other
 * public methods stop earlier running instances and upload recent console logs.
 */
package app.ui;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.management.ManagementFactory;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JProgressBar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.joda.time.DateTime;
import org.joda.time.Days;

public class Platform {
   
   private static final Logger logger = Logger.getLogger(Platform.class.getName());

   /**
    * Both executables come from java.home, so unpacking and the launched application use the JVM
    * that runs this code.
    */
   private static final String javaBinPath = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
   private static final String unpack200Path = System.getProperty("java.home") + File.separator + "bin" + File.separator + "unpack200";
   /**
    * Set once in the constructor to the app dir plus cache; each cached jar and its .pack.gz sit
    * directly here, named after the last URL segment.
    */
   private String cacheDir;
   
   /**
    * download and sendConsoleLogs send their requests through this context; properties supplies
    * app.name, splash_languages, diag_file, logs_key, codebase and console_url.
    */
   private @Marked ServiceContext downloader;
   private @Marked Properties properties;

   static {
      logger.setLevel(Level.ALL);
   }

   /**
    * Creates only the last directory level, then deletes each cached jar whose last modification
    * is 30 or more days old, together with its packed sibling.
    */
   private @Marked Platform() throws IOException {
      this.cacheDir = getAppDir() + File.separator + "cache";
      if (!Files.exists(Paths.get(cacheDir))) {
         Files.createDirectory(Paths.get(cacheDir));
      }

      File[] files = new File(cacheDir).listFiles(new JarFileFilter(this));

      DateTime now = DateTime.now();
      for (File file : files) {
         // daysBetween counts whole days, so a file touched 29 days and 23 hours ago is kept.
         if (Days.daysBetween(new DateTime(file.lastModified()), now).getDays() >= 30) {
            logger.info(file.toString() + " has not been used for at least " + 30 + " days, removing");
            if (!file.delete()) {
               logger.warning("Could not remove " + file.toString() + " from cache");
            }
            // The packed copy is the jar name plus .pack.gz, the same naming launch uses for
            // pathsPacked, so it goes with its jar.
            file = new File(file.toString() + ".pack.gz");
            if (file.exists()) {
               logger.info(file.toString() + " has not been used for at least " + 30 + " days, removing");
               if (!file.delete()) {
                  logger.warning("Could not remove " + file.toString() + " from cache");
               }
            }
         }
      }
   }
   
   /**
    * Sends a binary request for url, with optional input bytes, and blocks in get() until the
    * result arrives. With a progress bar, the listener maps this request's 0-100 progress onto the
    * bar range lastPercentage to percentage; launch passes cumulative byte sizes here, not
    * percentages.
    */
   public byte[] download(String url, byte[] input, JProgressBar progressBar, int lastPercentage, int percentage) throws InterruptedException, MalformedURLException, ExecutionException, ServiceNotFoundException {
      logger.info("Ready to download " + url);
      Request request = downloader.findService(new BinaryRequest(new URL(url), input));

      if (progressBar != null) {
         request.addPropertyChangeListener(new ProgressBarListener(this, progressBar, lastPercentage, percentage));
      }
      
      return (byte[])request.get();
   }

   /**
    * Returns true only if the child JVM is still running after startProcess's checks. It returns
    * false when a plain jar fails its checksum, unpack200 fails, or the launch fails. The
    * descriptor must hold a resources element with jar entries, a j2se element with max-heap-size
    * and an application-desc element, since each is dereferenced without checks.
    */
   public boolean launch(Document doc, UpdateDialog updateDialog) throws IOException, InterruptedException, URISyntaxException, ExecutionException, ServiceNotFoundException {
      String codebase = doc.getDocumentElement().getAttribute("codebase");

      // Only the first resources element is read; its jar order becomes the classpath order.
      NodeList nodes = ((Element)doc.getDocumentElement().getElementsByTagName("resources").item(0)).getElementsByTagName("jar");
      String[] urls = new String[nodes.getLength()];
      String[] packUrls = new String[nodes.getLength()];
      String[] paths = new String[nodes.getLength()];
      String[] pathsPacked = new String[nodes.getLength()];

      boolean[] packAlreadyDownloaded = new boolean[nodes.getLength()];
      int[] lastPercentage = new int[nodes.getLength()];
      int max = 0;
      for (int i = 0; i < packAlreadyDownloaded.length; i++) {
         urls[i] = ((Element)nodes.item(i)).getAttribute("href");
         // An href that does not start with http is appended directly to codebase with no
         // separator added, so codebase has to end with its own slash.
         if (urls[i].indexOf("http") != 0) {
            urls[i] = codebase + urls[i];
         }
         packUrls[i] = urls[i] + ".pack.gz";

         // Cache names keep only the text after the last slash, so jars with the same file name
         // from different URLs share one cache path.
         paths[i] = cacheDir + File.separator + urls[i].substring(urls[i].lastIndexOf("/") + 1);
         pathsPacked[i] = paths[i] + ".pack.gz";

         // The second value is the expected size: the local length on a checksum hit, otherwise
         // the server's content length or 0. max accumulates these, so lastPercentage[i] is the
         // bar value once jar i is done; sizes 100 and 300 give {100, 400} and a maximum of 400.
         Pair<Boolean, Integer> res = checkCachedFile(packUrls[i], ((Element)nodes.item(i)).getAttribute("checksumPack"));
         packAlreadyDownloaded[i] = res.getFirst();
         max += res.getSecond();
         lastPercentage[i] = max;
      }

      updateDialog.getProgressBar().setMaximum(max);
      updateDialog.getProgressBar().setValue(0);
      updateDialog.getProgressBar().setIndeterminate(false);

      for (int i = 0; i < packAlreadyDownloaded.length; i++) {
         // A cached pack only moves the bar to its end mark; whether it still needs unpacking is
         // checked below.
         if (packAlreadyDownloaded[i]) {
            updateDialog.getProgressBar().setValue(lastPercentage[i]);
         } else {
            byte[] output = null;
            try {
               output = download(packUrls[i], null, updateDialog.getProgressBar(), (i > 0) ? lastPercentage[i - 1] : 0, lastPercentage[i]);
            } catch (Exception ex) {
               if (logger.isLoggable(Level.WARNING)) {
                  logger.log(Level.WARNING, "Could not download file " + packUrls[i] + '\n' + ex.getMessage(), ex);
               }
            }

            if ((output != null) && !matchesChecksum(output, ((Element)nodes.item(i)).getAttribute("checksumPack"))) {
               logger.warning("Checksum of downloaded file " + packUrls[i] + " does not match");
               output = null;
            }

            if (output != null) {
               // A new pack makes the old unpacked jar obsolete, and deleting it makes the check
               // below run unpack200.
               HexUtils.writeFile(output, pathsPacked[i]);

               File file = new File(paths[i]);
               if (file.exists()) {
                  if (!file.delete()) {
                     logger.warning("Could not delete file " + paths[i]);
                  }
               }
            } else {
               // On this path the plain jar is used as is: a valid cached copy needs nothing, and
               // a downloaded copy with the wrong checksum stops the whole launch. continue skips
               // unpacking because this jar has no pack. Exceptions from this download are not
               // caught and leave launch.
               logger.fine("Download of " + packUrls[i] + " failed, downloading " + urls[i] + " instead");
               Pair<Boolean, Integer> res = checkCachedFile(urls[i], ((Element)nodes.item(i)).getAttribute("checksum"));
               if (!res.getFirst()) {
                  output = download(urls[i], null, updateDialog.getProgressBar(), (i > 0) ? lastPercentage[i - 1] : 0, lastPercentage[i]);
                  if (!matchesChecksum(output, ((Element)nodes.item(i)).getAttribute("checksum"))) {
                     logger.warning("Checksum of downloaded file " + urls[i] + " does not match");
                     return false;
                  }
                  HexUtils.writeFile(output, paths[i]);
               }
               continue;
            }
         }

         // Unpacks only when the plain jar is absent, or fails its checksum, or fails the size
         // check when no checksum is given.
         Pair<Boolean, Integer> res = checkCachedFile(urls[i], ((Element)nodes.item(i)).getAttribute("checksum"));
         if (!res.getFirst()) {
            logger.fine("Unpacking " + pathsPacked[i] + " to " + paths[i]);
            Process unpack200 = new ProcessBuilder(unpack200Path, "-v", pathsPacked[i], paths[i]).redirectErrorStream(true).start();
            // The merged output is read to its end before waitFor, so a full pipe cannot stall the
            // child; it is logged if the exit code is nonzero.
            String output = new String(HexUtils.readAll(unpack200.getInputStream()), "UTF-8");
            unpack200.waitFor();
            if (unpack200.exitValue() != 0) {
               logger.warning("Unpacking went wrong, error code: " + unpack200.exitValue());
               logger.warning("Error output: " + output);
               return false;
            }
         }
      }

      List<String> command = new ArrayList<>();
      command.add(javaBinPath);

      // -Xdock:name sets the macOS dock label to the descriptor's title.
      if (OsConstants.isMac) {
         Element info = (Element)doc.getDocumentElement().getElementsByTagName("information").item(0);
         String title = info.getElementsByTagName("title").item(0).getTextContent();
         command.add("-Xdock:name=" + title);
      }

      Element resources = (Element)doc.getDocumentElement().getElementsByTagName("resources").item(0);
      NodeList properties = resources.getElementsByTagName("property");
      for (int i = 0; i < properties.getLength(); i++) {
         Element property = (Element)properties.item(i);
         // Each property element becomes a -Dname=value system property of the child JVM.
         command.add("-D" + property.getAttribute("name") + "=" + property.getAttribute("value"));
      }

      StringBuilder cp = new StringBuilder();
      for (int i = 0; i < paths.length; i++) {
         if (i > 0) {
            cp.append(File.pathSeparator);
         }
         cp.append(paths[i]);
      }
      command.add("-cp");
      command.add(cp.toString());

      // The first descriptor jar with a SplashScreen-Image wins. Otherwise this JVM's own
      // classpath jars are searched, and with neither the -splash option is left out.
      String splashPath = null;
      for (String path : paths) {
         splashPath = findSplashInJar(new File(path).toURI());
         if (splashPath != null) {
            break;
         }
      }

      if (splashPath == null) {
         logger.info("No custom splash found in jars, try to use default");
         for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            splashPath = findSplashInJar(new File(entry).toURI());
            if (splashPath != null) {
               break;
            }
         }
      }

      if (splashPath != null) {
         command.add("-splash:" + splashPath);
      } else {
         logger.info("Could not find splash screen at all");
      }

      Element appDesc = (Element)doc.getDocumentElement().getElementsByTagName("application-desc").item(0);
      String mainClass = appDesc.getAttribute("main-class");
      // Without a main-class attribute, the Main-Class of the first jar's manifest is used.
      if (mainClass.isEmpty()) {
         try (JarFile jar = new JarFile(paths[0])) {
            mainClass = jar.getManifest().getMainAttributes().getValue("Main-Class");
         }
      }

      command.add(mainClass);

      NodeList arguments = appDesc.getElementsByTagName("argument");
      for (int i = 0; i < arguments.getLength(); i++) {
         command.add(arguments.item(i).getTextContent());
      }

      String heapSizeStr = ((Element)resources.getElementsByTagName("j2se").item(0)).getAttribute("max-heap-size");
      // in bytes, or in kilobytes, megabytes or gigabytes with a k, m or g suffix
      int unit = "kmg".indexOf(Character.toLowerCase(heapSizeStr.charAt(heapSizeStr.length() - 1))) + 1;
      // unit is 1, 2 or 3 for a k, m or g suffix and 0 otherwise; the number is shifted left 10
      // bits per unit to get bytes, then right 20 bits to get megabytes. So 512m gives 512, 2g
      // gives 2048, 1048576 gives 1, and anything under 1 MB gives 0.
      int heapSizeMB = (int)(Long.parseLong(unit > 0 ? heapSizeStr.substring(0, heapSizeStr.length() - 1) : heapSizeStr) << (10 * unit) >> 20);
      // The heap option goes at index 1, right after the java path; startProcess removes and
      // rewrites that slot on each attempt.
      command.add(1, "-Xmx" + heapSizeMB + "M");

      // Hidden before startProcess, which sleeps at least half a second per attempt.
      updateDialog.setVisible(false);

      return startProcess(command, heapSizeMB);
   }
   
   /**
    * An empty or null list accepts any data. Otherwise the hex digest from HexUtils must equal one
    * of the comma-separated entries exactly, so spaces around commas or a different letter case
    * make it fail. Digest errors are logged and count as a mismatch.
    */
   private boolean matchesChecksum(byte[] data, String checksums) {
      if ((checksums == null) || checksums.isEmpty()) {
         return true;
      }
      try {
         String checksum = HexUtils.toHex(HexUtils.digestDefault(data));
         for (String hash : checksums.split(",")) {
            if (hash.equals(checksum)) {
               return true;
            }
         }
      } catch (Exception ex) {
         if (logger.isLoggable(Level.WARNING)) {
            logger.log(Level.WARNING, ex.getMessage(), ex);
         }
      }
      return false;
   }

   /**
    * Returns the absolute path of a temporary PNG holding the jar's SplashScreen-Image. It returns
    * null for a non-jar URI, a jar with no manifest or no such attribute, or any error. When
    * splash_languages lists the current text language and the jar holds a localized variant, that
    * variant is used instead: splash.png with language fr becomes splash-fr.png.
    */
   private String findSplashInJar(URI uri) {
      if (!uri.getPath().toLowerCase().endsWith(".jar")) {
         return null;
      }

      try (JarFile jar = new JarFile(new File(uri))) {
         Manifest manifest = jar.getManifest();
         if (manifest == null) {
            return null;
         }

         String splashPath = manifest.getMainAttributes().getValue("SplashScreen-Image");
         if (splashPath != null) {
            File destFile = File.createTempFile("Splash", ".png");

            // SplashClassLoader looks only in this jar, so a same-named image on this JVM's own
            // classpath is never picked up.
            try (URLClassLoader splashLoader = new SplashClassLoader(this, new URL[] { uri.toURL() })) {
               if (properties.getProperty("splash_languages") != null) {
                  for (String language : properties.getProperty("splash_languages").split(",")) {
                     if (Messages.getTextsLanguage().equalsIgnoreCase(language)) {
                        String localizedPath = splashPath.substring(0, splashPath.lastIndexOf('.')) + '-' + Messages.getTextsLanguage() + splashPath.substring(splashPath.lastIndexOf('.'));
                        if (splashLoader.getResource(localizedPath) != null) {
                           splashPath = localizedPath;
                        }
                     }
                  }
               }

               HexUtils.writeFile(HexUtils.readAll(splashLoader.getResourceAsStream(splashPath)), destFile.toString());
            }

            return destFile.getAbsolutePath();
         }
      } catch (Exception ex) {
         if (logger.isLoggable(Level.WARNING)) {
            logger.log(Level.WARNING, ex.getMessage(), ex);
         }
      }

      return null;
   }
   
   /**
    * On Windows and macOS, stops other processes of this application found by name, leaving out
    * the current PID; on other systems it does nothing. Failures to list or stop processes are
    * only logged.
    */
   public void killPreviousLaunches() throws IOException, InterruptedException {
      // The runtime name has the form pid@host on common JVMs, so the part before @ is taken as
      // the PID.
      String pid = ManagementFactory.getRuntimeMXBean().getName().split("@")[0];
      logger.info("Current PID : " + pid);

      /* Windows.*/
      if (OsConstants.isWindows) {
         logger.info("Getting PIDs for previous launches");
         // Filters on the image name app.name.exe and on PIDs other than this one, and prints CSV
         // with a header row.
         Process process = new ProcessBuilder("tasklist", "/FI", "imagename eq " + properties.getProperty("app.name") + ".exe", "/FI", "pid ne " + pid, "/FO", "CSV").redirectErrorStream(true).start();
         process.waitFor();
         if (process.exitValue() != 0) {
            logger.info("Failed to retrieve PIDs for previous launches");
            return;
         }

         // Carriage returns and blank lines are removed, then the header line is dropped, leaving
         // one CSV row per process.
         String output = new String(HexUtils.readAll(process.getInputStream()), "UTF-8").trim().replaceAll("\\r", "").replaceAll("(?m)^[ \t]*\n", "");
         output = output.substring(output.indexOf('\n') + 1);

         String[] res = output.split("[\n]");
         // A single line with at most one comma-separated field holds no process rows.
         if ((res.length == 0) || ((res.length == 1) && (res[0].split(",").length <= 1))) {
            logger.info("Could not find previous launches");
            return;
         }

         logger.info("Found " + res.length + " previous launches");
         List<String> arguments = new ArrayList<>();
         arguments.add("taskkill");
         arguments.add("/f");
         for (String line : res) {
            arguments.add("/pid");
            // The second CSV field holds the PID; each PID gets its own /pid option.
            arguments.add(line.split(",")[1]);
         }

         process = new ProcessBuilder(arguments.toArray(new String[0])).redirectErrorStream(true).start();
         process.waitFor();
         if (process.exitValue() == 0) {
            logger.info("Successfully killed previous launches");
         } else {
            logger.info("Failed to kill previous launches, conflicts may occur");
         }

         logger.info("Command result: " + new String(HexUtils.readAll(process.getInputStream()), "UTF-8"));
      } else if (OsConstants.isMac) {
         logger.info("Getting PIDs for previous launches");
         // ps lists command names, grep matches app.name ignoring case, awk keeps the PID column,
         // and the last grep drops lines containing this PID.
         Process process = new ProcessBuilder("sh", "-c", "ps acx | grep -i '" + properties.getProperty("app.name") + "' | awk '{print $1}' | grep -v " + pid).redirectErrorStream(true).start();
         process.waitFor();
         if (process.exitValue() != 0) {
            logger.info("Failed to retrieve PIDs for previous launches");
            return;
         }

         String[] res = new String(HexUtils.readAll(process.getInputStream()), "UTF-8").trim().split("[\n]");
         if (res.length == 0) {
            logger.info("Could not find previous launches");
            return;
         }

         logger.info("Found " + res.length + " previous launches");
         List<String> arguments = new ArrayList<>();
         arguments.add("kill");
         // Each listed PID becomes a separate kill argument.
         Collections.addAll(arguments, res);

         process = new ProcessBuilder(arguments.toArray(new String[0])).redirectErrorStream(true).start();
         process.waitFor();
         if (process.exitValue() == 0) {
            logger.info("Successfully killed previous launches");
         } else {
            logger.info("Failed to kill previous launches, conflicts may occur");
            logger.info("Command result: " + new String(HexUtils.readAll(process.getInputStream()), "UTF-8"));
         }
      }
   }   
   
   /**
    * Counters shared by the recursive startProcess calls on this instance, so each failure kind is
    * retried at most twice; nothing shown resets them.
    */
   private int memoryRetries = 0;
   private int crashRetries = 0;
   /**
    * The child counts as started when it is still alive: exitValue throws
    * IllegalThreadStateException while it runs, and that is treated as success. It checks after
    * 0.5 s, and after 1.5 s more if the process was still running. A nonzero exit leads to a retry
    * on a JVM access violation or a heap reservation error, and an exit code of 0 counts as
    * failure.
    */
   private boolean startProcess(List<String> command, int heapSizeMB) throws IOException, InterruptedException {
      // Swaps the -Xmx option at index 1 so a retry with a smaller heap does not add a second one.
      command.remove(1);
      command.add(1, "-Xmx" + heapSizeMB + "M");

      logger.info("Launching process: " + Arrays.toString(command.toArray(new String[0])));
      Process launch = new ProcessBuilder(command.toArray(new String[0])).redirectErrorStream(true).start();
      Thread.sleep(500);
      try {
         launch.exitValue();
      } catch (IllegalThreadStateException ex) {
         /* Waits longer only if the process is still running after the first check.*/
         Thread.sleep(1500);
      }
      try {
         if (launch.exitValue() != 0) {
            logger.warning("Launching went wrong, error code: " + launch.exitValue());
            String output = new String(HexUtils.readAll(launch.getInputStream()), "UTF-8");
            logger.warning("Error output: " + output);
            // An access violation is retried with the same heap; if the output names an hs_err_pid
            // file, that file is logged first.
            if ((crashRetries < 2) && (output.indexOf("EXCEPTION_ACCESS_VIOLATION") > 0)) {
               logger.info("Detected JVM internal error");
               crashRetries++;

               if (output.indexOf("hs_err_pid") > 0) {
                  Matcher filePathMatcher;
                  // On a line starting with "# ", the text before and after hs_err_pid is captured
                  // and rejoined: "# /tmp/hs_err_pid42.log" gives /tmp/hs_err_pid42.log.
                  Pattern filePathPattern = Pattern.compile("^# (.+)hs_err_pid(.+)");
                  String line;
                  BufferedReader buffer = new BufferedReader(new StringReader(output));
                  do {
                     if ((line = buffer.readLine()) == null) {
                        // With no matching line, the retry happens without logging a dump.
                        return startProcess(command, heapSizeMB);
                     }
                     filePathMatcher = filePathPattern.matcher(line);
                  } while (!filePathMatcher.find());

                  String path = filePathMatcher.group(1) + "hs_err_pid" + filePathMatcher.group(2);
                  try {
                     logger.warning("Java dump content:\n" + new String(HexUtils.readFile(path), "UTF-8") + '\n');
                  } catch (Exception ex) {
                     logger.warning("Could not open Java dump file " + path);
                  }
               }
               return startProcess(command, heapSizeMB);
            } else if ((memoryRetries < 2) && ((output.indexOf("Could not reserve enough space") > 0) || (output.indexOf("Invalid maximum heap size") > 0))) {
               logger.info("Will try to launch again with less memory");
               memoryRetries++;
               // Each memory retry cuts the heap by a quarter: 1024 MB becomes 768, then 576.
               return startProcess(command, (int)(heapSizeMB * .75f));
            } else {
               logger.info("Launch will not be tried again");
               return false;
            }
         } else {
            // A child that exits with code 0 within the wait window is reported as a failed launch
            // and not retried.
            logger.info("Launch is already terminated, suspicious behavior ?");
            return false;
         }
      } catch (IllegalThreadStateException ex) {
         logger.info("Launch is in progress, everything seems fine");
         return true;
      }
   }
   
   /**
    * Takes up to ten files from the app dir's logs folder whose names start with diag_file plus a
    * dot, excluding .lck files, sorted by LogFileAgeComparator. Each file is Base64-decoded, read
    * through DecryptingInputStream with the logs_key bytes, and turned into UTF-8 text. All the
    * texts are posted in one request to codebase plus console_url, with params as the query
    * string. Files that fail with an IOException are skipped, and a failed upload is only logged.
    */
   public void sendConsoleLogs(String params) {
      String logsDir = getAppDir() + File.separator + "logs";

      String prefix = properties.getProperty("diag_file") + '.';
      File[] files = new File(logsDir).listFiles(new PrefixFileFilter(this, prefix));
      
      if ((files == null) || (files.length == 0)) {
         logger.warning("No consoles could be retrieved");
         return;
      }
      Arrays.sort(files, new LogFileAgeComparator());

      List<String> consoles = new ArrayList<>();
      // The sort decides which ten files are sent.
      for (int i = 0; (i < 10) && (i < (files.length)); i++) {
         try (InputStream stream = new FileInputStream(files[i])) {
            try (InputStream gzip = new DecryptingInputStream(new ByteArrayInputStream(new Base64Decoder().decodeBuffer(stream)), 
                                                              properties.getProperty("logs_key").getBytes(), false, true, true)) {
               consoles.add(new String(HexUtils.readAll(gzip), "UTF-8"));
            }
         } catch (IOException ex) {
            if (logger.isLoggable(Level.WARNING)) {
               logger.log(Level.WARNING, ex.getMessage(), ex);
            }
         }
      }
      
      if (consoles.isEmpty()) {
         logger.warning("No consoles could be retrieved");
         return;
      }

      try {
         String url = properties.getProperty("codebase") + properties.getProperty("console_url") + "?" + params;
         logger.info("Consoles url: " + url);
         
         downloader.findService(new ConsolesRequest(new URL(url), consoles)).get();

         logger.info(consoles.size() + " console(s) sent");
      } catch (Exception ex) {
         if (logger.isLoggable(Level.WARNING)) {
            logger.log(Level.WARNING, ex.getMessage(), ex);
         }
      }
   }

   /**
    * On macOS, a fixed folder under Library/Application Support in the user's home. Elsewhere, the
    * parent of the working directory, so the result depends on where the process was started.
    */
   public static String getAppDir() {
      if (OsConstants.isMac) {
         return System.getProperty("user.home") + File.separator + "Library/Application Support/Acme Ledger";
      }
      return System.getProperty("user.dir") + File.separator + "..";
   }

   /**
    * win when SystemInfo.isWindows is set and osx otherwise, followed by sun.arch.data.model, for
    * example win64 when that property is 64.
    */
   public static String getArch() {
      return (SystemInfo.isWindows ? "win" : "osx") + SystemInfo.INSTANCE.getProperty("sun.arch.data.model");
   }

   /**
    * Returns whether the file at cacheDir plus the last URL segment is present and valid, and its
    * size. Valid means it matches one of the comma-separated checksums, or, with no checksums, has
    * exactly the server's content length. A checksum hit reports the local length; every other
    * case reports the server's content length, or 0 when that request fails, so launch can still
    * total the progress bar.
    */
   private Pair<Boolean, Integer> checkCachedFile(String url, String checksums) {
      String path = cacheDir + File.separator + url.substring(url.lastIndexOf("/") + 1);
      File file = new File(path);

      if (!file.exists()) {
         int result = 0;
         try {
            result = HttpUtils.getContentLength(url);
         } catch (IOException ex) {
            if (logger.isLoggable(Level.WARNING)) {
               logger.log(Level.WARNING, ex.getMessage(), ex);
            }
         }
         return new Pair<>(false, result);
      }

      if ((checksums == null) || checksums.isEmpty()) {
         int result = 0;
         try {
            result = HttpUtils.getContentLength(url);
         } catch (IOException ex) {
            if (logger.isLoggable(Level.WARNING)) {
               logger.log(Level.WARNING, ex.getMessage(), ex);
            }
            return new Pair<>(false, result);
         }
         // A content length of 0 or less never confirms a file, so that file is fetched again.
         if ((result > 0) && (file.length() == result)) {
            logger.fine("Already have " + path + ", verified by size");
            return new Pair<>(true, result);
         }

         return new Pair<>(false, result);
      }

      try {
         // Reading or hashing errors are caught below and treated as a miss.
         String checksum = HexUtils.toHex(HexUtils.digestDefault(HexUtils.readFile(path)));
         for (String hash : checksums.split(",")) {
            if (hash.equals(checksum)) {
               logger.fine("Already have " + path + ", verified by checksum " + hash);
               return new Pair<>(true, (int)file.length());
            }
         }
                  
         logger.fine("Checksum(s) " + checksums + " do(es) not match for local file " + path + " (" + checksum + ")");

         int result = 0;
         try {
            result = HttpUtils.getContentLength(url);
         } catch (IOException ex) {
            if (logger.isLoggable(Level.WARNING)) {
               logger.log(Level.WARNING, ex.getMessage(), ex);
            }
         }

         return new Pair<>(false, result);
      } catch (NoSuchAlgorithmException | IOException  ex) {
         if (logger.isLoggable(Level.WARNING)) {
            logger.log(Level.WARNING, ex.getMessage(), ex);
         }

         int result = 0;
         try {
            result = HttpUtils.getContentLength(url);
         } catch (IOException ex2) {
            if (logger.isLoggable(Level.WARNING)) {
               logger.log(Level.WARNING, ex2.getMessage(), ex2);
            }
         }

         return new Pair<>(false, result);
      }
   }
}
