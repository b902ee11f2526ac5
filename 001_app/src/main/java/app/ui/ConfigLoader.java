package app.ui;

/**
 * Where the settings come from.
 */
public class ConfigLoader {

	/**
	 * Suffix tried first after each settings key (ConfigProperties); null for the plain keys only.
	 */
	public static String basePath = null;
}
