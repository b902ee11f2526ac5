/*
 * Remote interface that fixes the path of graph.png inside the system temp directory.
 */
package app.ui;

import java.io.File;
import java.rmi.Remote;

public interface GraphFiles extends Remote {

    public static final String graphImagePath = System.getProperty("java.io.tmpdir") + File.separator + "graph.png";
}
