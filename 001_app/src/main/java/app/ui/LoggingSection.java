/*
 * At each section end, logs the dumped text at the given level and then starts a new buffer. When
 * that level is disabled, the buffer is not reset.
 */
package app.ui;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LoggingSection extends TextDumper implements ParseHandler {

	private Logger logger;

	private Level level;

	public LoggingSection(final Logger logger, final Level level) {
		this.logger = logger;
		this.level = level;
	}

	@Override public void onSectionEnd(ConfigSection section) {
		super.onSectionEnd(section);
		if (this.logger.isLoggable(this.level)) {
			this.logger.log(this.level, toString());
			buffer = new StringBuilder();
		}
	}
}
