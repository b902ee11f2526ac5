/*
 * Adds nothing to JLabel; a distinct type with identical behaviour.
 */
package app.ui;

import javax.swing.JLabel;

public class PlainLabel extends JLabel {}
