package app.ui;

import java.awt.Desktop;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.VolatileImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryUsage;
import java.lang.management.OperatingSystemMXBean;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;
import org.joda.time.DateTimeZone;

/**
 * This utility class allows to read system and Java information.
 */
public final class SystemInfo implements OsConstants {
  /** The logger for this class. */
  private final static Logger logger = Logger.getLogger(SystemInfo.class.getName());
  /** The singleton instance of this class. */
  public final static SystemInfo INSTANCE = new SystemInfo();
  /** List of connected monitors. */
  private static Collection<Monitor> monitors = null;
  /** Monitor info on Mac. */
  private static Path displayDump = null;
  /** Hardware info on Mac. */
  private static Path hardwareDump = null;
  /*
   * Initialize Mac caches.
   */
  static {
    // Runs once at class load, so the two system_profiler calls happen once per JVM and later
    // plist reads reuse the temp files. A null path tells the Mac branches below to skip.
    if (isMac) {
      // get display info
      try {
        displayDump = Files.createTempFile("DiagDisplay", ".txt");
        Process p = new ProcessBuilder("system_profiler", "SPDisplaysDataType", "-xml").redirectErrorStream(true).start();
        // exitValue() throws if the process has not ended, so it must be called after waitFor().
        // The output is read only after the process exits.
        p.waitFor();
        if (p.exitValue() == 0) {
          // write output to file
          HexUtils.writeFile(HexUtils.readAll(p.getInputStream()), displayDump.toString());
        }
      } catch (final IOException | InterruptedException e) {
        // A null dump makes getMonitors skip the Mac branch instead of parsing a missing or
        // partial file.
        displayDump = null;
      }
      try {
        hardwareDump = Files.createTempFile("DiagHardware", ".txt");
        Process p = new ProcessBuilder("system_profiler", "SPHardwareDataType", "-xml").redirectErrorStream(true).start();
        p.waitFor();
        if (p.exitValue() == 0) {
          // write output to file
          HexUtils.writeFile(HexUtils.readAll(p.getInputStream()), hardwareDump.toString());
        }
      } catch (final IOException | InterruptedException e) {
        // With a null path, the Mac branch of logProcessor is skipped; logComputer's read then
        // fails inside its try and logs nothing.
        hardwareDump = null;
      }
    }
  }

  /**
   * Logs system informations.
   *
   * @param logger
   *          the log
   */
  public static void logSystemInfo(final Logger logger) {
    // Sets the order of the diagnostic lines: Java, OS, locale, time zone, hardware, screens,
    // encoding, network.
    logJavaVersion(logger);
    logSystem(logger);
    logger.info("Country / Lang.\t: " + Locale.getDefault().getCountry() + " / " + Locale.getDefault().getLanguage());
    logger.info("Timezone\t: " + DateTimeZone.getDefault());
    logComputer(logger);
    logProcessor(logger);
    logMemory(logger);
    logGraphics(logger);
    logScreens(logger);
    logger.info("Encoding\t: " + System.getProperty("file.encoding"));
    logNetwork(logger);
  }

  /**
   * Logs Java version on VM.
   *
   * @param logger
   *          the logger
   */
  public static void logJavaVersion(final Logger logger) {
    logger.info("Java Version\t: " + getJavaVersion() + " (" + SystemInfo.INSTANCE.getProperty("sun.arch.data.model") + " bits)");
  }

  /**
   * Logs memory settings on this computer.
   *
   * @param logger
   *          the logger
   */
  public static void logMemory(final Logger logger) {
    // getMax() may be -1 when the heap has no defined maximum, and that value is logged as it is.
    MemoryMXBean mxBean = ManagementFactory.getMemoryMXBean();
    MemoryUsage usage = mxBean.getHeapMemoryUsage();
    long physicalMemory = getPhysicalMemorySize();
    if (physicalMemory > 0) {
      // The value is in bytes divided by 1024*1024, e.g. 8589934592 gives 8192.
      logger.info("Max Memory\t: " + usage.getMax() / (1024 * 1024) + " Mio (detected: " + physicalMemory / (1024 * 1024) + " Mio)");
    } else {
      logger.info("Max Memory\t: " + usage.getMax() / (1024 * 1024) + " Mio");
    }
  }

  /**
   * Logs screen informations.
   *
   * @param logger
   *          the logger
   */
  public static void logScreens(final Logger logger) {
    logger.info("Screens\t\t: " + getScreenCount());
    // Detection errors are swallowed, and the AWT-based details below are used instead.
    Collection<Monitor> monitors = null;
    try {
      monitors = getMonitors();
    } catch (final Exception e) {
      // do nothing
    }
    // An empty or null list, such as when no EDID was readable, falls back to what AWT reports per
    // screen.
    if ((monitors != null) && !monitors.isEmpty()) {
      int i = 0;
      for (final Monitor monitor : monitors) {
        logger.info("Screen " + i++ + "\t: " + monitor.toString());
      }
    } else {
      logScreenDetails(logger);
    }
  }

  /**
   * Logs screen informations.
   *
   * @param logger
   *          the logger
   */
  public static void logScreenDetails(final Logger logger) {
    // Reads the count stored by readScreenProperties, one index per AWT screen device.
    for (int i = 0; i < Integer.parseInt(SystemInfo.getScreenCount()); i++) {
      logger.info("Screen " + i + "\t: " + SystemInfo.getScreenName(i) + " - " + SystemInfo.getScreenResolution(i) + " at "
                  + SystemInfo.getScreenOffset(i) + " - "
                  + " insets=" + SystemInfo.getScreenInsets(i));
    }
  }

  /**
   * Returns the total RAM amount on this host.
   *
   * @return the physical memory size in bytes, -1 if the amount could not be detected
   */
  public static long getPhysicalMemorySize() {
    try {
      final OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
      // Reflection reaches a method that is not on the OperatingSystemMXBean interface, through the
      // JDK's exported extension of it. Any failure, including a missing method or a denied
      // access, ends in -1.
      final Method method = Class.forName("com.sun.management.OperatingSystemMXBean").getMethod("getTotalPhysicalMemorySize");
      method.setAccessible(true);
      // The result is turned into text and parsed as a long, e.g. "17179869184" gives 17179869184
      // bytes (16 GiB).
      final Object value = method.invoke(os).toString();
      return Long.parseLong(value.toString());
    } catch (final Exception e) {
      // ignore
    }
    return -1;
  }

  /**
   * Retrieves the Java version.
   *
   * @return the Java version.
   */
  public static String getJavaVersion() {
    final String value = INSTANCE.getProperty("java.version");
    if (logger.isLoggable(Level.FINEST)) {
      logger.log(Level.FINEST, "Java Version: " + value);
    }
    return value;
  }

  /**
   * Retrieves the number of screens connected to this computer.
   *
   * @return the number of screens as a <code>String</code>
   */
  public static String getScreenCount() {
    final String value = INSTANCE.getProperty("screen.number");
    if (logger.isLoggable(Level.FINE)) {
      logger.log(Level.FINE, value + " screens");
    }
    return value;
  }

  /**
   * Returns the system architecture as number of bits.
   *
   * @return the arch number as bits ("32" or "64")
   */
  public static String getArchBits() {
    // A 32-bit JVM on 64-bit Windows (WOW64) sees "x86" in PROCESSOR_ARCHITECTURE. The real
    // architecture is then in PROCESSOR_ARCHITEW6432, so both are checked.
    if (isWindows) {
      final String arch = System.getenv("PROCESSOR_ARCHITECTURE");
      if ((arch != null) && arch.endsWith("64")) {
        return "64";
      }
      final String wow64Arch = System.getenv("PROCESSOR_ARCHITEW6432");
      if ((wow64Arch != null) && wow64Arch.endsWith("64")) {
        return "64";
      }
      return "32";
    } else {
      final String osArch = INSTANCE.getProperty("os.arch");
      if (logger.isLoggable(Level.FINE)) {
        logger.log(Level.FINE, "System architecture: " + osArch);
      }
      // Any os.arch ending in "64", such as "amd64" or "aarch64", counts as 64 bits. A null or
      // other value gives "32".
      return ((osArch != null) && osArch.endsWith("64")) ? "64" : "32";
    }
  }

  /**
   * Returns the name of the running OS.
   *
   * @return the OS name
   */
  public static String getOsName() {
    final String name = INSTANCE.getProperty("os.name");
    if (logger.isLoggable(Level.FINE)) {
      logger.log(Level.FINE, "OS Name: " + name);
    }
    return name;
  }

  /**
   * Returns the version of the running OS.
   *
   * @return the OS verion
   */
  public static String getOsVersion() {
    final String version = INSTANCE.getProperty("os.version");
    if (logger.isLoggable(Level.FINE)) {
      logger.log(Level.FINE, "OS version: " + version);
    }
    return version;
  }

  /**
   * Returns the number of cores available for this computer.
   *
   * @return the processor count as a <code>String</code>
   */
  public static String getProcessorCount() {
    final String value = INSTANCE.getProperty("processor.number");
    if (logger.isLoggable(Level.FINE)) {
      logger.log(Level.FINE, value + " processors");
    }
    return value;
  }

  /**
   * Retrieves the maximum DPI for by all screens connected to this host.
   *
   * @return the maximum DPI - or 1 if the resolution can not be detected
   */
  public static int getMaxDpi() {
    Collection<Monitor> monitors = null;
    try {
      monitors = getMonitors();
    } catch (IOException | InterruptedException e) {
      if (logger.isLoggable(Level.WARNING)) {
        logger.log(Level.WARNING, e.getMessage(), e);
      }
    }
    if (monitors == null) {
      return 1;
    }
    // Starts at 1, so an empty list or monitors with no DPI still give 1, and 1 is the smallest
    // result.
    int max = 1;
    for (final Monitor monitor : monitors) {
      if (monitor.getDpi() > max) {
        max = monitor.getDpi();
      }
    }
    return max;
  }

  /**
   * Parses and returns the monitor defined by starting bytes of an EDID block.
   *
   * @param name
   *          the monitor name (or null if unknown)
   * @param edid0
   *          the starting bytes of an EDID block
   * @return the monitor
   */
  static Monitor parseMonitor(final String name, final byte[] edid0) {
    // Offset 54 is the first detailed timing descriptor of an EDID base block. Adding 256 and
    // masking with 0xff turns Java's signed bytes into 0..255.
    final int startDetailedTiming = 54;
    final int hResLo = (edid0[startDetailedTiming + 2] + 256) & 0xff;
    // The upper nibble of byte +4 holds bits 8-11 of the horizontal pixel count. For example, a
    // low byte of 0x80 with a nibble of 0x7 gives 0x780 = 1920.
    final int hResHi = (edid0[startDetailedTiming + 4] & 0xf0) << 4;
    final int hRes = hResLo | hResHi;
    final int vResLo = (edid0[startDetailedTiming + 5] + 256) & 0xff;
    // Same layout for the vertical count: low byte at +5, upper nibble of +7.
    final int vResHi = (edid0[startDetailedTiming + 7] & 0xf0) << 4;
    final int vRes = vResLo | vResHi;
    // convert cm to inch
    final double diagonalInches = 0.3937 * Math.sqrt(MathUtils.square(edid0[21]) + MathUtils.square(edid0[22]));
    // The last argument is the width in mm (cm × 10) per horizontal pixel, e.g. 530 / 1920 ≈
    // 0.276.
    final Monitor monitor = new Monitor(name, diagonalInches, hRes, vRes, 10.0 * edid0[21] / hRes);
    // Values under 30 are logged with the raw EDID in hex to help diagnose them.
    if (monitor.getDpi() < 30) {
      logger.warning("Found weird DPI:" + monitor.getDpi() + " EDID:" + HexUtils.toHex(edid0));
    }
    return monitor;
  }

  /**
   * Returns a list of monitors connected to this host.
   *
   * @return the connected monitors as list or null if not detectable
   * @throws IOException
   *           the caller should ignore this
   * @throws InterruptedException
   *           the caller should ignore this
   */
  public static Collection<Monitor> getMonitors() throws IOException, InterruptedException {
    // The list is assigned before detection starts. Later calls therefore return the cached list,
    // even an empty one, and never run the external commands again.
    if (monitors == null) {
      monitors = new ArrayList<>();
      if (isWindowsVistaOrLater) {
        // return values in the same order
        final String[] names = runWmic("path", "win32_pnpentity", "where", "(Service='monitor' and Status='OK')", "get", "Caption,PNPDeviceID");
        // After the header is dropped, each CSV row flattens to three tokens: node, Caption,
        // PNPDeviceID. So i points at the caption, i + 1 at the device id, and rows step by 3.
        for (int i = 1; (i + 1) < names.length; i = i + 3) {
          // lookup monitor EDID in registry
          final Process p = new ProcessBuilder("reg", "query", "HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Enum\\" + names[i + 1].replaceAll("&amp;", "&"), "/f", "EDID", "/s").redirectErrorStream(true).start();
          p.waitFor();
          if (p.exitValue() == 0) {
            final Pattern pattern = Pattern.compile("EDID\\s+REG_BINARY\\s+([A-F0-9]+)");
            final String response = new String(HexUtils.readAll(p.getInputStream()), "UTF-8");
            final BufferedReader br = new BufferedReader(new StringReader(response));
            String line = null;
            screen: while ((line = br.readLine()) != null) {
              final Matcher matcher = pattern.matcher(line);
              if (matcher.find()) {
                final byte[] edid = HexUtils.fromHex(matcher.group(1));
                final Monitor monitor = parseMonitor(names[i], edid);
                if (monitor != null) {
                  monitors.add(monitor);
                }
                // Only the first EDID value found under a device is used.
                break screen;
              }
            }
          }
        }
      } else if (isMac && (displayDump != null)) {
        // Item and ndrv indexes are probed upward until PlistBuddy fails on a missing key. That
        // IOException is the only way out of these loops.
        for (int itemId = 0;; itemId++) {
          try {
            // check that item exists
            readPlistValue(displayDump, ":0:_items:" + itemId);
          } catch (final IOException e) {
            break;
          }
          // iterate through ndrv
          screen: for (int ndrvId = 0;; ndrvId++) {
            try {
              final String name = readPlistValue(displayDump, ":0:_items:" + itemId + ":spdisplays_ndrvs:" + ndrvId + ":_name");
              // The first two characters of the printed value are dropped before hex decoding.
              final String edidHexString = readPlistValue(displayDump, ":0:_items:" + itemId + ":spdisplays_ndrvs:" + ndrvId + ":_spdisplays_edid").substring(2).trim();
              final Monitor monitor = parseMonitor(name, HexUtils.fromHex(edidHexString));
              monitors.add(monitor);
            } catch (final IOException e) {
              break screen;
            }
          }
        }
      } else if (isLinux) {
        // read all EDIDs available in sysfs: a 128 bytes base block each, followed by as many
        // 128 bytes extension blocks as its byte 126 tells
        final Process p = new ProcessBuilder("sh", "-c", "for i in `find /sys/devices/ -name \"edid\"` ; do cat $i ; done").redirectErrorStream(true).start();
        p.waitFor();
        if (p.exitValue() != 0) {
          // failed to read EDIDs from sysfs
          return null;
        }
        final byte[] data = HexUtils.readAll(p.getInputStream());
        int pos = 0;
        // Monitors without a name descriptor are called "screen1", "screen2", and so on, in sysfs
        // order.
        int screenId = 1;
        while (pos < data.length) {
          final byte[] edid = new byte[128];
          // copy next 128-bytes block
          System.arraycopy(data, pos, edid, 0, 128);
          final String name = parseEdidName(edid);
          final Monitor monitor = parseMonitor((name != null) ? name : ("screen" + screenId), edid);
          if (monitor != null) {
            monitors.add(monitor);
          }
          pos += 128 * (1 + (edid[126] & 0xff));
          screenId++;
        }
      }
    }
    return monitors;
  }

  /**
   * Parses and returns the monitor name defined by starting bytes of an EDID block.
   *
   * @param edid0
   *          the starting bytes of an EDID block
   * @return the monitor name or null if not found
   */
  static String parseEdidName(final byte[] edid0) {
    // All four descriptors end inside the 128-byte base block, so shorter input gives no name.
    if ((edid0 == null) || (edid0.length < 128)) {
      return null;
    }
    // try each descriptor block
    int descStart = -1;
    // Display descriptors start at 54, 72, 90 and 108 (18 bytes each). Tag byte +3 equal to 0xFC
    // marks the monitor name, and the first match wins.
    if (((edid0[54 + 3] + 256) % 256) == 0xFC) {
      descStart = 54 + 3;
    } else if (((edid0[72 + 3] + 256) % 256) == 0xFC) {
      descStart = 72 + 3;
    } else if (((edid0[90 + 3] + 256) % 256) == 0xFC) {
      descStart = 90 + 3;
    } else if (((edid0[108 + 3] + 256) % 256) == 0xFC) {
      descStart = 108 + 3;
    }
    if (descStart < 0) {
      return null;
    }
    // The name text starts 5 bytes into the descriptor (descStart + 2), is at most 13 bytes, and
    // ends at a line feed when it is shorter. It is decoded with the platform charset.
    final String name = new String(edid0, descStart + 2, 13);
    final int newlinePos = name.indexOf('\n');
    if (newlinePos < 0) {
      return name;
    }
    return name.substring(0, newlinePos);
  }

  /**
   * Returns the insets of the specified screen.
   *
   * @param index
   *          the index of the screen
   * @return the insets [top, left, bottom, right]
   */
  public static String getScreenInsets(final int index) {
    final String value = INSTANCE.getProperty("screen.insets" + index);
    if (logger.isLoggable(Level.FINE)) {
      logger.log(Level.FINE, "Insets for screen " + index + ": " + value);
    }
    return value;
  }

  /**
   * Retrieves the java name of this screen.
   *
   * @param index
   *          the index of the screen
   * @return the Java name of the screen (e.g. "\\.DISPLAY0"); the screen type is unknown (e.g. CRT or LCD type / etc.)
   */
  public static String getScreenName(final int index) {
    final String value = INSTANCE.getProperty("screen.name" + index);
    if (logger.isLoggable(Level.FINE)) {
      logger.log(Level.FINE, "Screen " + index + ": " + value);
    }
    return value;
  }

  /**
   * Returns the offset of the specified screen.
   *
   * @param index
   *          the index of the screen
   * @return the offset (x,y)
   */
  public static String getScreenOffset(final int index) {
    final String value = INSTANCE.getProperty("screen.offset" + index);
    if (logger.isLoggable(Level.FINE)) {
      logger.log(Level.FINE, "Offset for screen " + index + ": " + value);
    }
    return value;
  }

  /**
   * Returns the resolution of the specified screen.
   *
   * @param index
   *          the index of the screen
   * @return the resolution (width x height) in pixels
   */
  public static String getScreenResolution(final int index) {
    final String value = INSTANCE.getProperty("screen.resolution" + index);
    if (logger.isLoggable(Level.FINE)) {
      logger.log(Level.FINE, "Screen " + index + ": " + value);
    }
    return value;
  }

  /**
   * Logs informations on computer.
   *
   * @param logger
   *          the logger
   */
  public static void logComputer(final Logger logger) {
    if (isWindowsVistaOrLater) {
      try {
        // Tokens are node, Manufacturer, Model. With fewer tokens, the index error is swallowed
        // and nothing is logged.
        String[] informations = SystemInfo.runWmic("computersystem", "get", "Manufacturer,Model");
        logger.info("Computer\t: " + informations[1] + " - " + informations[2]);
      } catch (final Exception e) {
        // do nothing
      }
    } else if (isMac) {
      try {
        logger.info("Computer\t: " + readPlistValue(hardwareDump, ":0:_items:0:machine_name"));
      } catch (final Exception e) {
        // do nothing
      }
    }
  }

  /**
   * Logs information about video controller(s) on this system.
   *
   * @param logger
   *          the logger
   */
  public static void logGraphics(final Logger logger) {
    if (isWindowsVistaOrLater) {
      try {
        String[] informations = SystemInfo.runWmic("path", "Win32_VideoController", "get", "DriverVersion,Name");
        // Three tokens per row: node, DriverVersion, Name. That is why the version is at i and the
        // name at i + 1.
        for (int i = 1; (i + 1) < informations.length; i = i + 3) {
          logger.info("Graphics\t: " + informations[i + 1] + " (version " + informations[i] + ")");
        }
      } catch (final Exception e) {
        // do nothing
      }
    }
  }

  /**
   * Logs informations on network adapters.
   *
   * @param logger
   *          the logger
   */
  public static void logNetwork(final Logger logger) {
    if (isWindowsVistaOrLater) {
      try {
        String[] informations = SystemInfo.runWmic("nic", "where", "(NetEnabled='TRUE')", "get", "Name,Speed");
        for (int i = 1; (i + 1) < informations.length; i = i + 3) {
          // Speed must parse as a number. An empty or non-numeric value throws, which stops
          // logging for the remaining adapters.
          logger.info("Network\t\t: " + informations[i] + " (max " + NumberHelper.formatAmount(Double.parseDouble(informations[i + 1])) + "b/s)");
        }
      } catch (final Exception e) {
        // do nothing
      }
    }
  }

  /**
   * Logs informations on the processor(s).
   *
   * @param logger
   *          the logger
   */
  public static void logProcessor(final Logger logger) {
    if (isWindowsVistaOrLater) {
      try {
        String[] informations = SystemInfo.runWmic("cpu", "get", "Name,NumberOfCores,NumberOfLogicalProcessors");
        // Four tokens per row: node, Name, NumberOfCores, NumberOfLogicalProcessors.
        for (int i = 1; (i + 2) < informations.length; i = i + 4) {
          logger.info("Processor\t: " + informations[i] + " (" + informations[i + 1] + " cores, " + informations[i + 2] + " logical cores)");
        }
      } catch (final Exception e) {
        logger.info("Processor\t: " + SystemInfo.getProcessorCount() + " logical cores");
      }
    } else if (isMac && (hardwareDump != null)) {
      try {
        final String cpu_type = readPlistValue(hardwareDump, ":0:_items:0:cpu_type");
        final String speed = readPlistValue(hardwareDump, ":0:_items:0:current_processor_speed");
        final String cores = readPlistValue(hardwareDump, ":0:_items:0:number_processors");
        logger.info("Processor\t: " + cpu_type + " @ " + speed + " (" + cores + " cores, " + SystemInfo.getProcessorCount() + " logical cores)");
      } catch (final Exception e) {
        logger.info("Processor\t: " + SystemInfo.getProcessorCount() + " logical cores");
      }
    } else if (isLinux) {
      try {
        final Process p = new ProcessBuilder("sh", "-c", "grep \"model name\" /proc/cpuinfo").redirectErrorStream(true).start();
        p.waitFor();
        if (p.exitValue() != 0) {
          // failed to read CPU details
          return;
        }
        final Pattern pattern = Pattern.compile("(.+): (.+)");
        // /proc/cpuinfo has one "model name" line per logical CPU, so counting identical names
        // gives the logical cores per model. TreeMap keeps the output sorted by name.
        final Map<String, Integer> counters = new TreeMap<>();
        final String response = new String(HexUtils.readAll(p.getInputStream()), "UTF-8");
        final BufferedReader br = new BufferedReader(new StringReader(response));
        String line = null;
        while ((line = br.readLine()) != null) {
          final Matcher matcher = pattern.matcher(line);
          if (matcher.find()) {
            Integer count = counters.get(matcher.group(2));
            if (count == null) {
              counters.put(matcher.group(2), 1);
            } else {
              counters.put(matcher.group(2), count + 1);
            }
          }
        }
        for (final Map.Entry<String, Integer> counter : counters.entrySet()) {
          logger.info("Processor\t: " + counter.getKey() + ", " + counter.getValue() + " logical cores");
        }
      } catch (final Exception e) {
        // do nothing
      }
    } else {
      logger.info("Processor\t: " + SystemInfo.getProcessorCount() + " logical cores");
    }
  }

  /**
   * Logs informations on system.
   *
   * @param logger
   *          the logger
   */
  public static void logSystem(final Logger logger) {
    if (isWindowsVistaOrLater) {
      try {
        String[] informations = SystemInfo.runWmic("os", "get", "Caption,OSArchitecture,Version");
        // Tokens are node, Caption, OSArchitecture, Version. Any failure falls back to the JVM
        // properties below.
        logger.info("System\t\t: " + informations[1] + " " + informations[2] + " (NT " + informations[3] + ")");
      } catch (final Exception e) {
        logger.info("System\t\t: " + SystemInfo.getOsName() + " " + SystemInfo.getOsVersion() + " (" + SystemInfo.getArchBits() + " bits)");
      }
    } else {
      logger.info("System\t\t: " + SystemInfo.getOsName() + " " + SystemInfo.getOsVersion() + " (" + SystemInfo.getArchBits() + " bits)");
    }
  }

  /**
   * Opens a browser to the given URL from this host.
   * <p>
   * On MacOS without desktop support, the MacOS-specific file manager is invoked using reflection.
   * </p>
   *
   * @param uri
   *          the URI to open in browser
   * @throws Exception
   *           if the URI cannot be opened
   */
  public static void openBrowser(final java.net.URI uri) throws Exception {
    // java.awt.Desktop is tried first. The platform-specific paths run only when BROWSE is
    // unsupported.
    if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
      Desktop.getDesktop().browse(uri);
    } else {
      final String osName = System.getProperty("os.name");
      if (osName.startsWith("Mac OS")) {
        // use reflection on MacOS-specific classes
        final Class<?> fileManager = Class.forName("com.apple.eio.FileManager");
        final Method openURL = fileManager.getDeclaredMethod("openURL", new Class[] { String.class });
        openURL.invoke(null, new Object[] { uri.toString() });
      } else if (osName.startsWith("Windows")) {
        Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + uri);
      } else { // assume Unix or Linux
        final String[] browsers = { "firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape" };
        String browser = null;
        // Candidates are tried in list order, and the first one that `which` finds is used.
        for (int count = 0; (count < browsers.length) && (browser == null); count++) {
          if (Runtime.getRuntime().exec(new String[] { "which", browsers[count] }).waitFor() == 0) {
            browser = browsers[count];
          }
        }
        if (browser == null) {
          throw new Exception("Could not find web browser");
        }
        // The browser gets the URL form of the URI, so a URI that cannot become a URL throws here.
        Runtime.getRuntime().exec(new String[] { browser, uri.toURL().toExternalForm() });
      }
    }
  }

  /**
   * Returns a value found in a plist file.
   *
   * @param path
   *          the file to read
   * @param key
   *          the plist key path (ex: <i>":0:_items:0:machine_name"</i>)
   * @return the plist value for the passed path
   * @throws IOException
   *           if this host cannot run PlistBuddy or return the expected key
   * @throws InterruptedException
   *           if the execution of PlistBuddy was interrupted
   */
  private static String readPlistValue(final Path path, final String key) throws IOException, InterruptedException {
    // PlistBuddy exits non-zero for a missing key. That becomes an IOException, which callers use
    // as the end-of-list signal.
    Process p = new ProcessBuilder("/usr/libexec/PlistBuddy", "-c", "print " + key, path.toString()).redirectErrorStream(true).start();
    p.waitFor();
    if (p.exitValue() != 0) {
      throw new IOException("Could not retrieve key");
    }
    return new String(HexUtils.readAll(p.getInputStream()), "UTF-8").trim();
  }

  /**
   * Returns the tokens read from the output of "wmic" with the specified parameters.
   * <p>
   * The output is assumed to be in CSV format and containing the same number of tokens by row.
   * </p>
   *
   * @param params
   *          parameters passed to wmic
   * @return a <code>String[]</code> array containing the comma-separated tokens read from wmic output, header line excluded
   * @throws IOException
   *           the caller should ignore this
   * @throws InterruptedException
   *           the caller should ignore this
   */
  private static String[] runWmic(final String... params) throws IOException, InterruptedException {
    final List<String> args = new ArrayList<>();
    args.add("wmic");
    args.add("/namespace:\\\\ROOT\\cimv2");
    args.addAll(Arrays.asList(params));
    args.add("/format:csv");
    final Process p = new ProcessBuilder(args).redirectErrorStream(true).start();
    p.waitFor();
    // Removing CRs and blank lines leaves one line per row, so the split below gives a fixed
    // number of tokens per row.
    final String response = new String(HexUtils.readAll(p.getInputStream()), "UTF-8").trim().replaceAll("\\r", "").replaceAll("(?m)^[ \t]*\n", "");
    // remove header line
    final String fileContent = response.substring(response.indexOf('\n') + 1);
    // Splitting on both commas and newlines flattens all rows into one array. A value containing a
    // comma shifts every later index.
    return fileContent.split("[,\n]");
  }

  /**
   * Private constructor.
   */
  private SystemInfo() {
    // initProperties must run first: it creates the Properties object that the two other readers
    // write into.
    initProperties();
    readScreenProperties();
    readMemoryProperties();
  }

  /**
   * Reads the screen properties.
   */
  private void readScreenProperties() {
    // In a headless environment only the count is stored, as 0; the other "screen.*" keys stay
    // unset and their getters return null.
    try {
      final GraphicsDevice[] gs = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
      properties.setProperty("screen.number", String.valueOf(gs.length));
      for (int i = 0; i < gs.length; i++) {
        // create a 1 x 1 volatile image on this screen to probe screen capabilities
        final VolatileImage volatileImage = gs[i].getDefaultConfiguration().createCompatibleVolatileImage(1, 1);
        final DisplayMode mode = gs[i].getDisplayMode();
        final Rectangle bounds = gs[i].getDefaultConfiguration().getBounds();
        properties.setProperty("screen.resolution" + i, (int) bounds.getWidth() + "x" + (int) bounds.getHeight());
        properties.setProperty("screen.offset" + i, "(" + bounds.getX() + ", " + bounds.getY() + ")");
        properties.setProperty("screen.name" + i, gs[i].getIDstring());
        // more informations
        properties.setProperty("screen.refresh.rate" + i, String.valueOf(mode.getRefreshRate()));
        properties.setProperty("image.acceleration" + i, String.valueOf(gs[i].getDefaultConfiguration().getImageCapabilities().isAccelerated()));
        properties.setProperty("screen.memory" + i, String.valueOf(gs[i].getAvailableAcceleratedMemory()));
        final Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(gs[i].getDefaultConfiguration());
        // returns insets as top, left, bottom, right
        properties.setProperty("screen.insets" + i, "[" + screenInsets.top + ", " + screenInsets.left + ", " + screenInsets.bottom + ", " + screenInsets.right + "]");
        volatileImage.flush();
      }
    } catch (final HeadlessException e) {
      // cannot get GraphicsEnvironment
      properties.setProperty("screen.number", "0");
      if (logger.isLoggable(Level.FINE)) {
        logger.log(Level.FINE, e.getMessage());
      }
    }
  }

  /**
   * Reads memory properties.
   */
  private void readMemoryProperties() {
    properties.setProperty("memory.free", String.valueOf(Runtime.getRuntime().freeMemory()));
    properties.setProperty("memory.total", String.valueOf(Runtime.getRuntime().totalMemory()));
    properties.setProperty("memory.max", String.valueOf(Runtime.getRuntime().maxMemory()));
  }

  /**
   * Retrieves the property value for a given property name.
   *
   * @param property
   *          the property name
   * @return the value associated to the property in this object's configuration
   */
  public String getProperty(final String property) {
    return properties.getProperty(property);
  }

  // ---------------------------------------------------------------------------------------
  // Private attributes & methods
  // ---------------------------------------------------------------------------------------

  /** Value of all properties for this class. */
  private Properties properties;

  /**
   * Initializes all properties related to this object.
   */
  private void initProperties() {
    // System properties act as defaults, so keys such as "java.version" or "os.name" resolve
    // through getProperty. Setting keys here never changes System properties.
    properties = new Properties(System.getProperties());
    properties.setProperty("processor.number", String.valueOf(Runtime.getRuntime().availableProcessors()));
  }

  /**
   * Run the specified runnable in the EDT and wait for completion.
   *
   * @param r
   *          the runnable
   */
  public static void runAndWait(final Runnable r) {
    dispatch(true, r);
  }

  /**
   * Run the specified runnable in the EDT and then leave immediately.
   *
   * @param r
   *          the runnable
   */
  public static void runLater(final Runnable r) {
    dispatch(false, r);
  }

  /**
   * Runs the specified runnable in the EDT.
   *
   * @param wait
   *          if true the method call will not return before r has finished its run() method
   * @param r
   *          the runnable to run
   */
  private static void dispatch(final boolean wait, final Runnable r) {
    // If this thread is the event dispatching thread, run it in the current thread
    if (SwingUtilities.isEventDispatchThread()) {
      r.run();
    } else {
      if (wait) {
        // If parent thread must wait the completion of the child thread
        try {
          // Interruption and exceptions thrown by r are only logged, so callers cannot tell
          // whether r completed.
          SwingUtilities.invokeAndWait(r);
        } catch (final Exception e) {
          if (logger.isLoggable(Level.WARNING)) {
            logger.log(Level.WARNING, e.getMessage(), e);
          }
        }
      } else {
        // Returns at once. An exception thrown by r goes to the EDT, not to the caller.
        SwingUtilities.invokeLater(r);
      }
    }
  }

}
