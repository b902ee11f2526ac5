/*
 * Declares one shared constant: a key string read from the embedded string table.
 */
package app.ui;

public interface Constants {

    String KEY = EmbeddedStringTable.getValue("vq6g_r40mb8Y");

}
