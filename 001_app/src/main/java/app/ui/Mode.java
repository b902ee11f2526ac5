package app.ui;

/**
 * The mode a container is built in; shared instances are made on first use.
 */
public enum Mode {
    /**
     * The only constant, so code choosing by mode always takes this path.
     */
    DEVELOPMENT
}
