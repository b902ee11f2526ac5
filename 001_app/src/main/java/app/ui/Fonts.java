/*
 * Holds a private plain 11-point Arial UI-resource font; the private constructor prevents
 * instances.
 */
package app.ui;

import java.awt.Font;
import java.util.logging.Logger;

import javax.swing.plaf.FontUIResource;

/**
 * Holds the default font.
 * 
 */
public final class Fonts {

	private static final FontUIResource DEFAULT_FONT = new FontUIResource("Arial", Font.PLAIN, 11);

	private Fonts() {
	}

	private static final Logger logger = Logger.getLogger(Fonts.class.getName());
}
