/*
 * Accepts names with the same prefix that AppFileHandler's log path ends with and with a .log
 * ending.
 */
package app.ui;

import java.io.File;
import java.io.FilenameFilter;

class LogFileFilter implements FilenameFilter {
	@Override
	public boolean accept(final File dir, final String name) {
		return (name.startsWith("ITChartsLogs") && name.endsWith(".log"));
	}
}
