/*
 * Abstract mouse adapter base that holds a press point, null at the start.
 */
package app.ui;

import java.awt.Point;
import java.awt.event.MouseAdapter;

public abstract class DragAdapter extends MouseAdapter {

    private Point pressPoint = null;

}
