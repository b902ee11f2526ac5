/*
 * An XMPSchema subclass for the xmp prefix whose class-wide TypeMap routes the CreateDate property
 * to a CreateDateHandler.
 */
package app.ui;

import org.apache.xmlgraphics.util.QName;
import org.apache.xmlgraphics.xmp.XMPSchema;

public class XmpBasicSchema extends XMPSchema {
    /**
     * Public constant for the Scheme qualifier; its name string includes the xmpidq prefix.
     */
    public static final QName SCHEME = new QName("http://ns.adobe.com/xmp/Identifier/qual/1.0/", "xmpidq:Scheme");
    private static TypeMap typeMap = new TypeMap();
    static {
        typeMap.put(new QName("http://ns.adobe.com/xap/1.0/", "CreateDate"), new CreateDateHandler());
    }
    
    public XmpBasicSchema() {
        super("http://ns.adobe.com/xap/1.0/", "xmp");
    }
}
