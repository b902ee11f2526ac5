/*
 * Scan stage: TOP disables override removal, BOTTOM disables indexing in OverrideTracker.
 */
package app.ui;

enum ScanState {
  TOP,

  MIDDLE,

  BOTTOM
}
