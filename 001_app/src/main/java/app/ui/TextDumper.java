/*
 * Rebuilds a text form of the parsed input by appending one line per parse event to a buffer. The
 * lines are the section description, the DATA start and end tags, each row in comma-separated form
 * and the section's closing tag. The buffer is never cleared, so toString returns everything
 * collected so far.
 */
package app.ui;

public class TextDumper implements ParseHandler {

	StringBuilder buffer = new StringBuilder();
	
	@Override
	public void onDataEnd(final ConfigSection section) {
        buffer.append("</DATA>").append("\n");
	}

	@Override
	public void onSectionEnd(final ConfigSection section) {
        buffer.append( section.closingTag() ).append("\n");
	}

	@Override
	public void onRow(final ConfigSection section, final Row row) {
        buffer.append( row ).append("\n");
	}

	@Override
	public void onDataStart(final ConfigSection section) {
        buffer.append("<DATA>").append("\n");
	}

	@Override
	public void onHeader(final ConfigSection section) {
        buffer.append( section.describe() ).append("\n");
	}
	
	@Override
	public String toString() {
		return buffer.toString();
	}

}
