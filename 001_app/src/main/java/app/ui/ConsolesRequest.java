/*
 * Request carrying a target URL and a list of console strings, which buildXml turns into a DOM
 * document. ConsolesRequestBuilder serialises that document and sends it as a POST body. The
 * document has one consoles root with namespace and schema-location attributes, and one console
 * child per list entry.
 */
package app.ui;

import java.io.IOException;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;

import javax.crypto.NoSuchPaddingException;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class ConsolesRequest implements Sendable<Void> {

	private final URL url;
	private final List<String> consoles;

	public ConsolesRequest(URL url, List<String> consoles) {
		this.url = url;
		this.consoles = consoles;
	}

	public URL getUrl() {
		return url;
	}

	public Document buildXml() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, ParserConfigurationException,
			SAXException {
		Document document = XmlUtils.createDocument();
		Element root = document.createElement("consoles");
		document.appendChild(root);
		// The namespace declarations are set as plain attributes, because the elements are created
		// with non-namespace-aware createElement calls.
		root.setAttribute("xmlns", "http://www.vendor.example/LauncherConsoles");
		root.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		root.setAttribute("xsi:schemaLocation", "http://www.vendor.example/LauncherConsoles LauncherConsoles.xsd");
		// Ids follow list order from 0, so the list a, b yields a console with id 0 and text a,
		// then one with id 1 and text b. Duplicate strings become separate elements, and an empty
		// list leaves the root empty.
		for (int i = 0; i < consoles.size(); i++) {
			Element e = document.createElement("console");
			e.setAttribute("id", Integer.toString(i));
			e.setTextContent(consoles.get(i));
			root.appendChild(e);
		}
		return document;
	}
}
