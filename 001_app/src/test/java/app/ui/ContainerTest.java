/*
 * Checks the injection container that Schemas.ofRules builds from rule objects. Each test combines
 * rules, such as ServiceBase subclasses, the launcher's config loader and service module, or a
 * ScopeValidator over a BindingSet, and then asks the ServiceLocator for instances. The nested
 * types are fixtures: two Greeter implementations for linked bindings, an @Exposed Registry for
 * sharing, a Client with constructor, labeled and optional injection points, and a Broken class
 * whose constructor throws. Lookups of unbound keys must fail with ConfigurationException, while
 * throwing constructors and duplicate bindings must fail with CreationErrors.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.google.inject.internal.util.$ImmutableSet;

/**
 * The dependency-injection container: Launcher's own rules, then the binding rules that can fail.
 */
public class ContainerTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so the cache directory
     * the launcher test makes is removed with it.
     */
    @org.junit.Rule
    public TemporaryFolder temp = new TemporaryFolder();

    interface Greeter {
        String greet();
    }

    static class PlainGreeter implements Greeter {
        public String greet() {
            return "plain";
        }
    }

    static class LoudGreeter implements Greeter {
        public String greet() {
            return "LOUD";
        }
    }

    @Exposed
    static class Registry {
        @Marked
        private Registry() {
        }
    }

    /**
     * Needs an unlabeled Registry, a String labeled "user" and an unlabeled String, all three
     * through the constructor; the executor field is required, while greeter stays null when
     * Greeter has no binding.
     */
    static class Client {
        final Registry registry;
        final String name;
        final String plain;
        @Marked(optional = true)
        private Greeter greeter;
        @Marked
        private ExecutorService executor;

        @Marked
        private Client(Registry registry, @Label("user") String name, String plain) {
            this.registry = registry;
            this.name = name;
            this.plain = plain;
        }
    }

    /**
     * Its constructor always throws, so looking it up shows how a construction failure is
     * reported: a CreationErrors whose cause is this exception and whose message names the class.
     */
    static class Broken {
        @Marked
        Broken() {
            throw new IllegalStateException("no disk");
        }
    }

    /**
     * Supplies both String keys that Client needs, one labeled "user" and one unlabeled;
     * ExecutorConfig binds the ExecutorService that plain() takes and that Client's executor field
     * receives.
     */
    static class Names extends ServiceBase {
        @Override
        protected void configure() {
            install(new ExecutorConfig());
        }

        @Provided
        @Label("user")
        String user() {
            return "alice";
        }

        @Provided
        String plain(ExecutorService executor) {
            // Gives null when no executor arrives, so a "plain" value in Client also shows that
            // the provider's parameter was resolved.
            return executor != null ? "plain" : null;
        }
    }

    /**
     * One rule binding Greeter to the given class; two such rules in the same container form the
     * duplicate case that the failure test expects.
     */
    static ServiceBase greeter(final Class<? extends Greeter> to) {
        return new ServiceBase() {
            @Override
            protected void configure() {
                bind(Greeter.class).to(to);
            }
        };
    }

    @Test
    public void launchersRulesGiveWhatLauncherAsks() throws Exception {
        // Kept so that the finally block can put back the JVM-wide property for the tests that run
        // after this one.
        String userDir = System.getProperty("user.dir");
        File appDir = temp.newFolder("app");
        new File(appDir, "bin").mkdir();
        // Platform keeps its cache in <user.dir>/../cache.
        System.setProperty("user.dir", new File(appDir, "bin").getPath());
        try {
            // Only Launcher's own rules are used, with nothing overridden.
            ServiceLocator container = Schemas.ofRules(new ExtrasConfigLoader(), new ServiceModule());
            Properties config = container.getInstance(Properties.class);
            assertTrue(config instanceof ConfigProperties);
            assertEquals("launcher.log", config.getProperty("diag_file"));
            // Properties is created once per container, so a second lookup returns the same
            // ConfigProperties.
            assertSame(config, container.getInstance(Properties.class));

            // The download service is created before Platform is requested, and the findService
            // check at the end expects the shared context to answer a binary request.
            container.getInstance(ServiceFactory.class).create("Download service", false, "download",
                    container.getInstance(BinaryService.class), container.getInstance(ConsolesService.class));
            Platform platform = container.getInstance(Platform.class);
            // Building Platform created the cache directory one level up from bin, which is why
            // user.dir points at bin.
            assertTrue(new File(appDir, "cache").isDirectory());
            // setAccessible lets the test read the field whatever its access, to prove Platform
            // holds the container's own ServiceContext.
            Field downloader = Platform.class.getDeclaredField("downloader");
            downloader.setAccessible(true);
            ServiceContext context = (ServiceContext) downloader.get(platform);
            assertSame(container.getInstance(ServiceContext.class), context);
            assertTrue(context.findService(new BinaryRequest(new URL("http://127.0.0.1:9/app.jar"), null)) != null);
        } finally {
            System.setProperty("user.dir", userDir);
        }
    }

    @Test
    public void linkedBindingGivesTheTarget() {
        ServiceLocator container = Schemas.ofRules(greeter(LoudGreeter.class));
        assertEquals("LOUD", container.getInstance(Greeter.class).greet());
        // With no scope, each lookup constructs a new LoudGreeter.
        assertNotSame(container.getInstance(Greeter.class), container.getInstance(Greeter.class));
    }

    @Test
    public void exposedClassAndBindingAreShared() {
        ServiceLocator container = Schemas.ofRules(new ServiceBase() {
            @Override
            protected void configure() {
                // The Exposed scope makes the Greeter key shared, but PlainGreeter looked up under
                // its own key is still new on each lookup.
                bind(Greeter.class).to(PlainGreeter.class).in(Exposed.class);
            }
        });
        assertSame(container.getInstance(Greeter.class), container.getInstance(Greeter.class));
        assertSame(container.getInstance(Registry.class), container.getInstance(Registry.class));
        assertNotSame(container.getInstance(PlainGreeter.class), container.getInstance(PlainGreeter.class));
    }

    @Test
    public void providedMethodsResolveNamedAndPlainKeys() {
        Client client = Schemas.ofRules(new Names()).getInstance(Client.class);
        assertEquals("alice", client.name);
        assertEquals("plain", client.plain);
        assertTrue(client.executor != null);
    }

    @Test
    public void optionalMemberLeftUnsetOnlyWhenUnbound() {
        assertNull(Schemas.ofRules(new Names()).getInstance(Client.class).greeter);
        Client client = Schemas.ofRules(new Names(), greeter(PlainGreeter.class)).getInstance(Client.class);
        assertEquals("plain", client.greeter.greet());
    }

    @Test
    public void missingBindingAndFailingConstructorAreReported() {
        // Only Greeter is bound, so Client fails on its labeled String and Broken fails inside its
        // constructor.
        ServiceLocator container = Schemas.ofRules(greeter(PlainGreeter.class));
        try {
            container.getInstance(Client.class);
            fail();
        } catch (ConfigurationException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("No implementation for java.lang.String annotated with @app.ui.Label(\"user\") was bound."));
        }
        try {
            container.getInstance(Broken.class);
            fail();
        } catch (CreationErrors e) {
            assertEquals("no disk", e.getCause().getMessage());
            assertTrue(e.getMessage(), e.getMessage().contains("Broken"));
        }
        try {
            // Two rules for the same key fail while the container is created, before any lookup
            // happens.
            Schemas.ofRules(greeter(PlainGreeter.class), greeter(LoudGreeter.class));
            fail();
        } catch (CreationErrors e) {
            assertTrue(e.getMessage(), e.getMessage().contains("already configured"));
        }
    }

    @Test
    public void overridingRuleReplacesOnlyItsBinding() {
        // The base set holds a PlainGreeter rule and Names; ScopeValidator lays the LoudGreeter
        // rule over it, so Greeter comes from the override while the base rules still build
        // Client.
        BindingSet base = new BindingSet();
        base.bindings = $ImmutableSet.<Rule>of(greeter(PlainGreeter.class), new Names());
        ServiceLocator container = Schemas.ofRules(new ScopeValidator(base, Arrays.asList(greeter(LoudGreeter.class))));
        assertEquals("LOUD", container.getInstance(Greeter.class).greet());
        assertEquals("alice", container.getInstance(Client.class).name);
    }
}
