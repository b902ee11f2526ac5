/*
 * Final package-private JComponent subclass that adds no fields or methods.
 */
package app.ui;

import javax.swing.JComponent;

final class PlaceholderComponent extends JComponent {

}
