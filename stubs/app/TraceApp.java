/*
 * Stand-in for the application that a JNLP starts: a tiny main class, packed into app.jar and
 * served by stubs/LauncherServer.java. It leaves a trace that it ran: one line appended to the
 * file named by the system property trace.file (set by a <property> of the JNLP), else
 * trace.txt in the working folder, with its arguments and its heap limit.
 *
 *   javac -d /tmp/traceapp stubs/app/TraceApp.java && jar cfe SITE/app.jar TraceApp -C /tmp/traceapp .
 */

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;

public class TraceApp {

    public static void main(String[] args) throws IOException, InterruptedException {
        String file = System.getProperty("trace.file", "trace.txt");
        try (Writer out = new FileWriter(file, true)) {
            out.write("TraceApp ran, args=" + Arrays.toString(args)
                    + ", trace.file=" + System.getProperty("trace.file")
                    + ", maxMemoryMB=" + (Runtime.getRuntime().maxMemory() >> 20) + "\n");
        }
        // Stays up a few seconds, as an application would, so that the launcher sees it running.
        Thread.sleep(Long.getLong("trace.stay", 5000L));
    }
}
