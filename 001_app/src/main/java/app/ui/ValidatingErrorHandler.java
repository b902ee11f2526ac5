/*
 * Makes XML validation strict: warnings are logged and the parse goes on, while errors and fatal
 * errors are rethrown, so the parse stops at the first problem.
 */
package app.ui;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Error handler of validating builders: warnings are logged, errors end the parse.
 */
public class ValidatingErrorHandler implements ErrorHandler {

    /**
     * Named after the class, so the logging configuration can control it.
     */
    private static final Logger logger = Logger.getLogger(ValidatingErrorHandler.class.getName());

    /**
     * The check skips the logging call entirely when warnings are switched off.
     */
    public void warning(SAXParseException exception) throws SAXException {
        if (logger.isLoggable(Level.WARNING))
            logger.log(Level.WARNING, exception.getMessage(), exception);
    }

    /**
     * Rethrowing stops the parse at the first validity error instead of only reporting it.
     */
    public void error(SAXParseException exception) throws SAXException {
        throw exception;
    }

    public void fatalError(SAXParseException exception) throws SAXException {
        throw exception;
    }
}
