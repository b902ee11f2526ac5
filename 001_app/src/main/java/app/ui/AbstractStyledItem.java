/*
 * Abstract base for StyledItem implementations; it declares only a private class logger.
 */
package app.ui;

import java.util.logging.Logger;

public abstract class AbstractStyledItem implements StyledItem {

  private static final Logger logger = Logger.getLogger(AbstractStyledItem.class.getName());
}
