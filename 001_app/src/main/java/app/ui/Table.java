/*
 * Extends ConfigSection with a row list and a list of child tables. The section is built with a
 * null first argument and the given path.
 */
package app.ui;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Base table API
 */
public class Table extends ConfigSection implements Tagged2 {
    
    public Table( final String pPath ) {
        super(null, pPath);
    }
    protected List< Row > rows = new LinkedList<Row>();
    
    private final List< Table > children = new ArrayList< Table >();
}
