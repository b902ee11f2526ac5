/*
 * Public serializable class declaring no fields or methods of its own.
 */
package app.ui;

import java.io.Serializable;

public class SerializableRecord
    implements Serializable {
}
