/*
 * Holds the expected stream header, taken once from the embedded string table.
 */
package app.ui;

public interface StreamHeader {
  final String HEADER = EmbeddedStringTable.getValue("LCd7JW3ZftJLyDqG");
}
