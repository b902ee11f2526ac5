package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Binds the one shared settings ({@link ConfigProperties} read from the class-path resource
 * launcher.properties) as {@link Properties}, and installs {@link ExecutorConfig}.
 */
public class ExtrasConfigLoader extends ServiceBase {

    /**
     * The leading slash resolves the resource from the class path root, not from this package.
     */
    static final String SETTINGS = "/launcher.properties";

    @Override
    protected void configure() {
        ConfigProperties properties = new ConfigProperties();
        try (InputStream in = ExtrasConfigLoader.class.getResourceAsStream(SETTINGS)) {
            properties.load(in);
        } catch (IOException e) {
            // A read failure is recorded as an error, not thrown, and the settings read so far are
            // still bound below.
            binder().addError("Cannot read the settings %s: %s", SETTINGS, e);
        }
        binder().bind(BindingKey.get(Properties.class), properties);
        install(new ExecutorConfig());
    }
}
