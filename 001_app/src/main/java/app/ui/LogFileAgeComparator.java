/*
 * Orders files newest first by last-modified time, and signum limits each result to -1, 0 or 1.
 */
package app.ui;

import java.io.File;
import java.util.Comparator;

class LogFileAgeComparator implements Comparator<File>
{
	@Override
	public int compare(final File o1, final File o2) {
		return Long.signum(o2.lastModified() - o1.lastModified());
	}
}
