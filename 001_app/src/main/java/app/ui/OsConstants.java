/*
 * Operating system flags computed once, when the interface is initialized, from the os.name and
 * os.version system properties.
 */
package app.ui;

public interface OsConstants {
	String osName = System.getProperty("os.name");
	boolean isMac = osName.toLowerCase().indexOf("mac") >= 0;
	boolean isLinux = osName.equalsIgnoreCase("Linux");
	boolean isWindows = osName.toLowerCase().indexOf("windows") >= 0;
	boolean isWindowsVistaOrLater = isWindows && Double.parseDouble(System.getProperty("os.version")) >= 6.0;
}
