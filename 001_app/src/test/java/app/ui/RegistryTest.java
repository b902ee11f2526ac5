/*
 * Covers how adapter factories land in AdapterRegistry maps. ConverterRegistrar registers a
 * factory under its output type when its input types qualify. ConverterRegistry keeps one
 * registrar per converter and applies it to each map in its configured set. The tests check
 * registration, removal, keep-when-not-replaced and identity-based lookup of converters.
 */
package app.ui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collection;
import java.util.Collections;

import org.junit.Test;

public class RegistryTest {

    /** A converter from NumberAdaptable to String. */
    static class TextConverter implements AdapterFactory<String> {
        /**
         * The one input type the converter reports.
         */
        private final Class<? extends Adaptable> input;

        TextConverter(Class<? extends Adaptable> input) {
            this.input = input;
        }

        @Override
        public Collection<Class<? extends Adaptable>> getInputTypes() {
            return Collections.<Class<? extends Adaptable>>singleton(input);
        }

        @Override
        public Class<?> getOutputType() {
            return String.class;
        }
    }

    /**
     * Adds the map to the registry's configured set through raw types, so the registry applies
     * each later registration to that map.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static ConverterRegistry registryFor(ConverterMap map) {
        ConverterRegistry registry = new ConverterRegistry();
        ((ConfiguredSet) registry.getApplier()).configured.add(map);
        return registry;
    }

    @Test
    public void numberAdapted() {
        AdapterRegistry<Number> adapters = new AdapterRegistry<Number>();
        NumberAdapterFactory factory = new NumberAdapterFactory();

        new ConverterRegistrar().register(adapters, factory);

        // The factory is found under Number.class.
        assertSame(factory, adapters.get(Number.class));
    }

    @Test
    public void valueConvertedThroughTheRegistry() {
        AdapterRegistry<String> map = new AdapterRegistry<String>();
        ConverterRegistry registry = registryFor(map);
        TextConverter converter = new TextConverter(NumberAdaptable.class);

        registry.putConfigurer(converter, new ConverterRegistrar());
        // Registered under its output type String, since its input type is NumberAdaptable.
        assertSame(converter, map.get(String.class));

        registry.removeConfigurer(converter);
        // Removing the converter also removes its registration from the map.
        assertNull(map.get(String.class));
    }

    @Test
    public void noAdapterForAnotherInputType() {
        AdapterRegistry<String> map = new AdapterRegistry<String>();
        ConverterRegistry registry = registryFor(map);

        // With plain Adaptable as its input, the converter is registered under no key.
        registry.putConfigurer(new TextConverter(Adaptable.class), new ConverterRegistrar());

        assertNull(map.get(String.class));
        assertNull(map.get(Number.class));
    }

    @Test
    public void converterKeptWhenNotReplaced() {
        ConverterRegistry registry = registryFor(new AdapterRegistry<String>());
        TextConverter converter = new TextConverter(NumberAdaptable.class);
        ConverterRegistrar first = new ConverterRegistrar();
        registry.putConfigurer(converter, first);

        // false asks not to replace, so the first registrar stays and is the one that
        // removeConfigurer returns.
        registry.putConfigurer(converter, new ConverterRegistrar(), false);

        assertSame(first, registry.removeConfigurer(converter));
    }

    @Test
    public void unknownConverterRemovesNothing() {
        AdapterRegistry<String> map = new AdapterRegistry<String>();
        ConverterRegistry registry = registryFor(map);
        TextConverter known = new TextConverter(NumberAdaptable.class);
        registry.putConfigurer(known, new ConverterRegistrar());

        // TextConverter does not override equals, so a new one with the same input type is a
        // different key and removes nothing.
        assertNull(registry.removeConfigurer(new TextConverter(NumberAdaptable.class)));
        assertSame(known, map.get(String.class));
    }

    @Test
    public void missingAdapterFactoryNamesItsInputType() {
        // The message must hold the fully qualified name of the input type.
        assertTrue(new NoAdapterFactoryException(NumberAdaptable.class).getMessage().contains("app.ui.NumberAdaptable"));
    }
}
