/*
 * Builds one instance eagerly that, on construction, registers seven built-in schemas in a map
 * keyed by namespace URI.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

import org.apache.xmlgraphics.xmp.XMPSchema;

public final class SchemaRegistry {
    private static SchemaRegistry INSTANCE = new SchemaRegistry();
    private Map schemas = new HashMap();
    
    private SchemaRegistry() {
        init();
    }
    
    private void init() {
        register(new DublinCoreSchema());
        register(new PdfaIdSchema());
        register(new XmpBasicSchema());
        register(new PdfSchema());
        register(new PdfxIdSchema());
        register(new PdfvtIdSchema());
        register(new XmpRightsSchema());
    }

    /**
     * Registering a schema whose namespace is already present replaces the earlier entry, because
     * the map holds one per key.
     */
    public void register(XMPSchema schema) {
        schemas.put(schema.getNamespace(), schema);
    }
}
