package app.ui;

import java.io.IOException;
import java.io.StringWriter;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.NoSuchPaddingException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Utility metods for dealing with xml contents - convert to dom/validate....
 */
public final class XmlUtils {

    /**
     * obtain a {@link DocumentBuilder} instance required for creating | parsing xml documents
     */
    public static synchronized DocumentBuilder newDocumentBuilder() throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, ParserConfigurationException, SAXException {

        // A null array means no schema, so the builder does not validate. The synchronized methods
        // here all lock XmlUtils.class and run one at a time.
        return newValidatingBuilder((String[])null);
    }


    /**
     * obtain a {@link DocumentBuilder} instance required for creating | parsing xml documents that validates
     * the {@link Document}s it parses against the provided schemas, if any.
     */
    public static synchronized DocumentBuilder newValidatingBuilder(String... schemas) throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, ParserConfigurationException, SAXException {

        // External general and parameter entities are disabled before any builder is made, so
        // plain and validating builders both exclude them.
        DocumentBuilderFactory documentBuilderFactory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
        // keep external entities out of parsed documents
        documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

        // An empty array is not null, so it still goes through loadSchema.
        if (schemas != null){
            // Schema validation matches elements by namespace, so the parser must keep namespaces.
            documentBuilderFactory.setNamespaceAware(true);
            documentBuilderFactory.setSchema(loadSchema(schemas));
        }
        else documentBuilderFactory.setSchema(null);

        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();

        // Only validating builders get this handler; plain builders keep the parser's default one.
        if (schemas != null) documentBuilder.setErrorHandler(new ValidatingErrorHandler());

        return documentBuilder;
    }

    /**
     * create a new {@link Document} object
     *
     * @return an empty standalone XML 1.0 Document object.
     */
    public static synchronized Document createDocument() throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, ParserConfigurationException, SAXException {

        // Built from a non-validating builder, so no schema is attached.
        Document document = newDocumentBuilder().newDocument();
        document.setXmlVersion("1.0");
        document.setXmlStandalone(true);

        return document;
    }

    /**
     * combines the named schemas into a single schema instance.
     */
    public static synchronized Schema loadSchema(String... schemaNames) throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, SAXException {

        // W3C XML Schema factory; all named schemas are combined into one Schema.
        SchemaFactory factory = javax.xml.validation.SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
        StreamSource[] sources = new StreamSource[schemaNames.length];

        // Each name is appended as is to the configured path prefix.
        for (int index = 0; index < schemaNames.length; index++)
            sources[index] = new StreamSource(new EncryptedResourceLoader("zk9L26thybdMNC7", "DlcrzI_FlStr")
                    .getResourceAsStream(EmbeddedStringTable.getValue("vCtOpnKV_Li1") + schemaNames[index]));

        Schema schema = factory.newSchema(sources);

        // Streams are closed only after newSchema has read them all.
        for (int index = 0; index < schemaNames.length; ++index) sources[index].getInputStream().close();

        return schema;
    }

    public static String toXmlString(Node node) throws TransformerException {
        // Indent 0 means no indentation.
        return toXmlString(node,0);
    }

    public static String toXmlString(Node node, int indent) throws TransformerException {
        Source source = new DOMSource(node);
        StringWriter stringWriter = new StringWriter();
        Result result = new StreamResult(stringWriter);
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        // Sets the encoding in the XML declaration; the StringWriter itself holds characters.
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        // Only a positive indent turns indentation on, with the amount given through the JDK
        // transformer's indent-amount key.
        if (indent > 0){
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", Integer.toString(indent));
        }
        transformer.transform(source, result);
        return stringWriter.toString();
    }

}
