/*
 * Keeps the owning parser's lineNumber in step with reading. Each readLine call increments it,
 * even when the stream has ended, and each reset decrements it.
 */
package app.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

class LineCountingReader extends BufferedReader {
	LineCountingReader(XcsvParser xcsvParser, Reader reader, int bufferSize) {
		super( reader, bufferSize );
		this.parser = xcsvParser;
	}
	
	@Override
	public String readLine() throws IOException {
		parser.lineNumber++;
		return super.readLine();
	}
	
	@Override
	public void reset() throws IOException {
		super.reset();
		parser.lineNumber--;
	}

	final XcsvParser parser;
}
