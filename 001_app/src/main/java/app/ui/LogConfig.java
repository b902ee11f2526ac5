/*
 * Keeps the application's log channels and sets up java.util.logging. Each public channel constant
 * is built during class initialization by findOrCreateWithColor. That call registers the channel
 * by name, and also by tag character when it has one, then applies a level from a system property.
 * initLogging reads the logging configuration, then raises one logger to FINE, can add a suffix to
 * the log directory and can attach a KeyedLogHandler to the root logger.
 */
package app.ui;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * keep here all logging name and character identifiers
 */
public class LogConfig {

	/**
	 * Declared before the channel constants because static fields initialize in textual order, so
	 * this map and the next one exist when each constant registers itself. TreeMap keeps the
	 * channels sorted by name.
	 */
	private static final Map<String, LogChannel> categoriesByName = new TreeMap<String, LogChannel>();

	private static final Map<Character, LogChannel> categoriesByChar = new HashMap<Character, LogChannel>();

	private static final Logger logger = Logger.getLogger(LogConfig.class.getName());

	private static AppFileHandler handler = null;

	// category declaration
	public final static LogChannel autoTrading = findOrCreateWithColor("AutoTrading", Character.valueOf('a'), new Color(0, 150, 0));

	public final static LogChannel itData = findOrCreateWithColor("ITData", Character.valueOf('d'), Color.white);

	public final static LogChannel push = findOrCreateWithColor("Push", Character.valueOf('p'), new Color(150, 40, 150));

	/**
	 * proBacktest = Pro Back Testing
	 */
	public final static LogChannel proBacktest = findOrCreateWithColor("ProBacktest", Character.valueOf('k'), new Color(0, 0, 190));

	public final static LogChannel proCommunity = findOrCreateWithColor("ProCommunity", Character.valueOf('c'), new Color(180, 135, 60));

	public final static LogChannel proBuilder = findOrCreateWithColor("ProBuilder", Character.valueOf('b'), new Color(80, 150, 80));

	public final static LogChannel manualTrading = findOrCreateWithColor("ManualTrading", Character.valueOf('o'), new Color(190, 0, 0));

	public final static LogChannel uncaught = findOrCreateWithColor("Uncaught", Character.valueOf('u'), Color.pink);

	public final static LogChannel proScreener = findOrCreateWithColor("ProScreener", Character.valueOf('s'), new Color(60, 200, 244));

	public final static LogChannel news = findOrCreateWithColor("News", Character.valueOf('n'), new Color(85, 100, 130));

	public final static LogChannel itService = findOrCreate("ITService", Character.valueOf('t'));

	/**
	 * This channel has no tag and no colour, so it is kept by name only.
	 */
	public final static LogChannel others = findOrCreateWithColor("Others", null, null);

	private static void register(LogChannel category) {
		LogConfig.categoriesByName.put(category.getName(), category);
		// A property named log_ plus the channel's string form, set for example to FINE, overrides
		// the channel's level. An unknown level name makes Level.parse throw during class
		// initialization.
		String levelDefinition = System.getProperty("log_" + category.toString());
		if (levelDefinition != null)
			category.setLevel(Level.parse(levelDefinition));
		if (category.getTag() != null)
			LogConfig.categoriesByChar.put(category.getTag(), category);
	}

	private static LogChannel findOrCreate(String name, Character tag) {
		return findOrCreateWithColor(name, tag, null);
	}

	private static LogChannel findOrCreateWithColor(String name, Character tag, Color color) {
		// A name that is already registered returns the existing channel, which keeps the tag and
		// colour it was first given.
		LogChannel chan = LogConfig.categoriesByName.get(name);
		if (chan == null) {
			chan = new LogChannel(name, tag, color);
			register(chan);
		}
		return chan;
	}

	public static Collection<LogChannel> getAllCategories() {
		return LogConfig.categoriesByName.values();
	}

	public static void initLogging(byte[] key, String suffix, boolean useAppFileHandler) throws IOException {
		InputStream confStream = null;
		try {
			URL url = null;
			// The java.util.logging.config.file property takes priority, and only this path sets
			// url, which the traces below use.
			if (System.getProperty("java.util.logging.config.file") != null) {
				if (logger.isLoggable(Level.INFO))
					logger.log(Level.INFO, "load logging configuration file " + System.getProperty("java.util.logging.config.file"));
				File file = new File(System.getProperty("java.util.logging.config.file"));
				url = file.toURI().toURL();
				confStream = url.openStream();
			} else
				try {
					// Otherwise a bundled resource is loaded. Any failure here is only logged and
					// leaves confStream null, so the default configuration is used.
					EncryptedResourceLoader loader = new EncryptedResourceLoader("zk9L26thybdMNC7", "DlcrzI_FlStr");
					confStream = loader.getResourceAsStream(EmbeddedStringTable.getValue("aera0flzaOAf"));
				} catch (Exception e) {
					if(logger.isLoggable(Level.WARNING))
						logger.log(Level.WARNING, e.getMessage(), e);
				}

			if (confStream == null) {
				if (logger.isLoggable(Level.WARNING))
					logger.log(Level.WARNING, "unable to locate logging configuration file, use default one");
				LogManager.getLogManager().readConfiguration();
			}

			else {
				// The toString of this wrapped stream is what the FINEST trace below prints as the
				// configuration.
				confStream = new CapturingInputStream(confStream);
				LogManager.getLogManager().readConfiguration(confStream);
			}
			if (url != null && confStream != null) {
				if (logger.isLoggable(Level.FINE))
					logger.log(Level.FINE, "try to use config file : " + url);
				if (logger.isLoggable(Level.FINEST))
					logger.log(Level.FINEST, "logger configuration :\n" + confStream.toString());
			}
		} finally {
			if (confStream != null)
				confStream.close();
		}
		// Set after readConfiguration, which resets logger levels, so this FINE level is not
		// overwritten by the configuration.
		Logger.getLogger(ActionBase.class.getName()).setLevel(Level.FINE);
		// A suffix of " test" turns a logDirectory of "logs" into "logs-test". Each call with a
		// suffix appends again.
		if (suffix != null && !suffix.trim().isEmpty())
			AppFileHandler.logDirectory += "-" + suffix.trim();

		if (useAppFileHandler) {
			handler = new KeyedLogHandler(key);
			// On the root logger, this handler receives records from every logger that passes
			// records on to its parents.
			Logger.getLogger("").addHandler(handler);
		}
	}

	/**
	 * Light gray color.<br>
	 * 0xdedede
	 */
	public static final Color lightGray = new Color(222, 222, 222);
	/**
	 * Dark gray color.<br>
	 * 0x5b5b5b
	 */
	public static final Color darkGray = new Color(91, 91, 91);
}
