package app.ui;

/**
 * BACKWARD makes Animator report 1 minus the elapsed fraction.
 */
public enum Direction2 {
    FORWARD, BACKWARD
}
