package app.ui;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts names starting with ITChartsLogs and ending in .log.
 */
class LogFileFilter implements FilenameFilter {
	@Override
	public boolean accept(final File file, final String s) {
		return (s.startsWith("ITChartsLogs") && s.endsWith(".log"));
	}
}
