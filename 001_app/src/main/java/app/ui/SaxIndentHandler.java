/*
 * Rewrites the elements and text reported by a SAX parser as indented markup in the caller's
 * buffer, with one tag or text run per line and three spaces per nesting level.
 */
package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A helper class to indent xml for display.
 */
class SaxIndentHandler extends DefaultHandler {
	final StringBuilder buffer;
	/**
	 * Current nesting level. It is raised after each start tag is written and lowered before each
	 * end tag, so an element's opening and closing tags line up.
	 */
	private int depth = 0;

	/**
	 * Create a new instance.
	 * 
	 * @param buffer
	 *            the buffer to write into.
	 */
	public SaxIndentHandler(StringBuilder buffer) {
		this.buffer = buffer;
	}

	public void characters(char[] ch, int start, int length) {
		String content = new String(ch, start, length);
		if (content.trim().length() > 0) {
			indent();
			buffer.append(content).append("\n");
		}
	}

	public void endElement(String uri, String localName, String qName) {
		depth--;
		indent();
		buffer.append("</").append(qName).append(">\n");
	}

	private void indent() {
		for (int i = 0; i < depth; i++) {
			buffer.append("   ");
		}
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		indent();
		depth++;
		buffer.append("<").append(qName);
		for (int i = 0; i < attributes.getLength(); i++) {
			buffer.append(" ").append(attributes.getQName(i)).append("=\"")
					.append(attributes.getValue(i)).append("\"");
		}
		buffer.append(">\n");
	}
}
