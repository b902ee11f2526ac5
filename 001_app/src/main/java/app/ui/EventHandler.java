/*
 * Single-method callback contract through which AppEvent instances are passed for handling.
 */
package app.ui;

public interface EventHandler {
  void handle(AppEvent e);
}
