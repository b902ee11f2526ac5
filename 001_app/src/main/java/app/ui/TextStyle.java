/*
 * Mutable font and colour pair for PlaceholderTextArea's two styles.
 */
package app.ui;

import java.awt.Color;
import java.awt.Font;

class TextStyle {
	Font font;
	Color color;
}
