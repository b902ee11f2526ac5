/*
 * Stand-in for the broker's web site, which hands out the links that start the launcher. Given
 * the URL the launcher is to ask for its JNLP, it prints the link the site would give:
 * <custom.protocol>://<Base64 of the URL encrypted with link_key>, made with the project's own
 * EncryptingOutputStream and Base64Encoder and the settings (launcher.properties) on the class path.
 *
 *   java -cp target/launcher-1.0.jar:stubs/classpath stubs/MakeLink.java 'http://127.0.0.1:8765/app.jnlp?version={VERSION}&mem={MEM}&java={JAVA}'
 */

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import app.ui.Base64Encoder;
import app.ui.EncryptingOutputStream;

public class MakeLink {

    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        try (InputStream in = MakeLink.class.getClassLoader().getResourceAsStream("launcher.properties")) {
            settings.load(in);
        }
        ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
        try (OutputStream out = new EncryptingOutputStream(encrypted, settings.getProperty("link_key").getBytes(), false, true, true)) {
            out.write(args[0].getBytes("UTF-8"));
        }
        System.out.println(settings.getProperty("custom.protocol") + "://" + new Base64Encoder().encode(encrypted.toByteArray()));
    }
}
