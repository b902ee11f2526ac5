/*
 * Filters log records by matching the whole logger name against regular expressions that are read
 * once from LogManager properties at construction. An include match always keeps a record, even
 * when an exclude also matches. Otherwise any exclude match drops it, and records that match
 * neither list are kept.
 */
package app.ui;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Filter;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.regex.Pattern;

public class ClassNameFilter implements Filter
{
	private final Set<Pattern> excludePatterns = new HashSet<>();
	private final Set<Pattern> includePatterns = new HashSet<>();

	public ClassNameFilter()
	{
		loadPatterns();
	}

	private void loadPatterns()
	{
		final LogManager lm = java.util.logging.LogManager.getLogManager();
		// Each property is a comma-separated list, and each entry is trimmed and then compiled. A
		// malformed entry makes Pattern.compile throw from the constructor.
		final String excludes = lm.getProperty("com.dorletec.common.logging.ClassNameFilter.excludes");
		if (excludes != null)
		{
			final String[] excludeList = excludes.split(",");
			for (final String excludeName : excludeList)
			{
				addExclude(excludeName.trim());
			}
		}
		final String includes = lm.getProperty("com.dorletec.common.logging.ClassNameFilter.includes");
		if (includes != null)
		{
			final String[] includeList = includes.split(",");
			for (final String includeName : includeList)
			{
				addInclude(includeName.trim());
			}
		}
	}

	void addInclude(final String include)
	{
		includePatterns.add(Pattern.compile(include));
	}

	void addExclude(final String exclude)
	{
		excludePatterns.add(Pattern.compile(exclude));
	}

	@Override
	public boolean isLoggable(final LogRecord record)
	{
		if (matchesInclude(record))
		{
			return true;
		}
		if (matchesExclude(record))
		{
			return false;
		}
		return true;
	}

	boolean matchesExclude(final LogRecord record)
	{
		for (final Pattern excludePattern : excludePatterns)
		{
			// matches() needs the whole name to match, so "app" rejects "app.ui.Foo" while
			// "app\..*" accepts it.
			if (excludePattern.matcher(record.getLoggerName()).matches())
			{
				return true;
			}
		}
		return false;
	}

	boolean matchesInclude(final LogRecord record)
	{
		for (final Pattern includePattern : includePatterns)
		{
			if (includePattern.matcher(record.getLoggerName()).matches())
			{
				return true;
			}
		}
		return false;
	}
}
