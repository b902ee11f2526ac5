/*
 * Abstract KeyAdapter base that holds an int modifier state, starting at zero.
 */
package app.ui;

import java.awt.event.KeyAdapter;

public abstract class AbstractKeyAdapter extends KeyAdapter {
	private int modifierState = 0;
}
