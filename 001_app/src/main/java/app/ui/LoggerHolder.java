/*
 * Declares a private static logger named after this class and nothing else.
 */
package app.ui;

import java.util.logging.Logger;

public class LoggerHolder
{
	private static final Logger logger = Logger.getLogger(LoggerHolder.class.getName());
}
