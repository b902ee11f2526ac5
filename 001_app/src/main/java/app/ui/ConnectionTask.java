package app.ui;

import java.io.IOException;
import java.net.URLConnection;

/**
 * One step of a fail-over request, run by ConnectionHandler against a server connection. The
 * connection it was given and the value of its last run stay in the task.
 */
abstract class ConnectionTask<T, C extends URLConnection>
{
    private C connection;
    private T value;

    public void setConnection(C connection)
    {
        this.connection = connection;
    }

    public C getConnection()
    {
        return connection;
    }

    public void execute() throws IOException
    {
        // If run throws, the value from the previous run stays in place.
        value = run();
    }

    public T getValue()
    {
        // null until execute has completed once.
        return value;
    }

    public abstract T run() throws IOException;
}
