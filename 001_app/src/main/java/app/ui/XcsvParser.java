package app.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parser for simple configuration files of section containing paged-lines tables
 */
public class XcsvParser implements Flagged, Tagged2 {

	/**
	 * Handlers registered under "all" receive events for every section.
	 */
	public void addHandler( final String section, final ParseHandler handler ) {
		if ( ! handlersByKey.containsKey(section) )
			handlersByKey.put( section, new LinkedList<ParseHandler>() );
		
		handlersByKey.get(section).add(handler);
	}
	
	/**
	 * Returns a new list with the "all" handlers first, then the handlers for that section name.
	 */
	protected Collection<ParseHandler> handlersFor( String section ) {
		
		final Collection< ParseHandler > handlers = new LinkedList< ParseHandler >();
		if ( handlersByKey.containsKey("all") )
			handlers.addAll( handlersByKey.get("all") );
		if ( handlersByKey.containsKey(section) )
			handlers.addAll( handlersByKey.get(section) );
		return handlers;
	}

	/**
	 * Discards lines until one matches the section header pattern or input ends; returns null at
	 * end of input.
	 */
	private String skipToSection(BufferedReader bufferedReader, String string) throws IOException {
		while ( string != null && ! sectionPattern.matcher(string).matches() ) {
			string = readTrimmedLine(bufferedReader);
		}
		return string;
	}

	/**
	 * A TreeMap, so null section keys are rejected.
	 */
	private final Map< String, Collection< ParseHandler > > handlersByKey = new TreeMap< String, Collection< ParseHandler > >();

	/**
	 * parser won't swallow parsing errors if true
	 */
	private boolean strict = true;

	public boolean isStrict() {
		return strict;
	}

	/**
	 * Parse an input stream
	 * @param inputStream the stream
	 * @throws ServerFailure if reading or parsing fails
	 */
	public void parse( final InputStream inputStream ) throws ServerFailure {
		parse( new InputStreamReader( inputStream ) );
	}

	/**
	 * Parse an input stream with a custom handler
	 * @param inputStream the stream
	 * @param handler the provided handler
	 * @throws ServerFailure if reading or parsing fails
	 */
	public void parseWith( final InputStream inputStream, final ParseHandler handler ) throws ServerFailure {
		
		addHandler( "all", handler );
		try {
			parse( inputStream );
		} finally {
			removeHandler( "all", handler );
		}
	}
	

	 int lineNumber = 0;
	/**
	 * Parse a reader
	 * @param reader the reader
	 * @throws ServerFailure if reading or parsing fails
	 */
	public void parse(final Reader reader) throws ServerFailure {

		if ( logger.isLoggable(Level.FINE) ) logger.log( Level.FINE, "start parsing " + reader );

		// Reset so line numbers in error messages count from the start of this reader.
		lineNumber = 0;
		
		// A one-character buffer keeps the reader's position close to the line counter.
		try ( LineCountingReader bufferedReader = new LineCountingReader( this, reader, 1 ) ) {

			String string = readTrimmedLine(bufferedReader);
			// Each pass handles one top-level section; the loop ends when either step reaches end
			// of input.
			while (string != null ) {
				string = skipToSection(bufferedReader, string);
				string = parseSection(bufferedReader, string);
			}

		} catch ( final IOException e ) {
			throw new ServerFailure(e);
		}
		
	
		if ( logger.isLoggable(Level.FINE) ) logger.log( Level.FINE, "end parsing " + reader );
	}


	/**
	 * Handles an optional <DATA>...</DATA> block and returns the first line after it, or the given
	 * line unchanged when there is no block.
	 */
	private String parseData(final BufferedReader bufferedReader, final ConfigSection section,
			String string, final Collection<ParseHandler> handlers) throws IOException, ServerFailure {
		if ( "<DATA>".equals( string ) ) {
			for (final ParseHandler handler : handlers) {
				handler.onDataStart(section);
			}

			string =  readTrimmedLine(bufferedReader);
			while ( ! "</DATA>".equals( string ) ) {
				if ( string == null ) {
					throw new ServerFailure("missing end tag");
				}

				if ( logger.isLoggable(Level.FINEST) ) logger.log( Level.FINEST, "read data \"" + string + "\"" );
				
				try {
					parseRow( section, handlers, string );
				} catch ( final ServerFailure e) {
					// In strict mode a bad row stops the whole parse; otherwise it is logged and
					// parsing continues.
					handleError(e);
				}

				string =  readTrimmedLine(bufferedReader);
			}
			// end of DATA tag
			for (final ParseHandler handler : handlers) {
				handler.onDataEnd(section);
			}
			// always move to the next line
			string =  readTrimmedLine(bufferedReader);
		} else {
			// there was no data to parse, nothing to do
			if ( logger.isLoggable(Level.FINEST) ) logger.log( Level.FINEST, "no data to parse" );
		}
		return string;
	}


	/**
	 * Splits a line on commas outside double quotes. Example: with fields a,b the line 1,"x,y"
	 * yields a="1" and b="x,y".
	 */
	private boolean parseRow(final ConfigSection section,
			final Collection<ParseHandler> handlers, final String string)
			throws ServerFailure {
		final Row row = section.createReader();

		int index = 0, element_index = 0;
		int comma_index = -1;
		boolean quotes = false;
		
		final List< NamedElement > fields = section.getFields();
		for (final char c : string.toCharArray()) {			
			switch ( c ) {
			case ',':
				if ( ! quotes ) {
					// A field closed by a quote also started with one, so one character is dropped
					// from each end. Entries past the last column are only counted.
					if ( element_index >= fields.size() ) {
						element_index++;
					} else if ( index > 0 && string.charAt(index-1) == '"' ) {
						row.put( fields.get( element_index++ ).getName(), string.substring(comma_index + 2, index - 1) );
					} else {
						row.put( fields.get( element_index++ ).getName(), string.substring(comma_index + 1, index) );
					}
					comma_index = index;
				}
				break;
			case '"':
				quotes = ! quotes;
				break;				
			default:
				break;
			}
			
			index++;
		}
		// The last field has no trailing comma, so it is stored here only when the line has
		// exactly one field left and no open quote; past the last column it is only counted.
		if ( ! quotes && element_index >= section.getFields().size() ) {
			element_index++;
		} else if ( ! quotes && element_index == section.getFields().size() - 1 ) {
			// there is no unmatched quotes
			if ( index > 0 && string.charAt(index-1) == '"' ) {
				row.put( fields.get( element_index++ ).getName(), string.substring(comma_index + 2, index - 1) );
			} else {
				row.put( fields.get( element_index++ ).getName(), string.substring(comma_index + 1, index) );
			}
		}
		
		// Too few or too many commas leaves the count off; the error is raised after the row is
		// built so its content can go in the message.
		if ( element_index != section.getFields().size() ) {

			final StringBuilder message = new StringBuilder(
					"Data entries different from columns number while parsing with");
			message.append(" section=\"").append(section).append("\"");
			message.append(" line=\"").append( Integer.toString( lineNumber ) ).append("\"");
			message.append(" content=\"").append(row).append("\"");
			handleError(new ServerFailure(message.toString()));

		}
		// Each handler failure is reported separately; in non-strict mode the remaining handlers
		// still get the row.
		for (final ParseHandler handler : handlers) {
			try {
				handler.onRow( section, row );
			} catch ( final ServerFailure e) {
				final StringBuilder message = new StringBuilder("Error while parsing with ");
				message.append( handler.getClass().getName() );
				message.append(" section=\"").append(section).append("\"");
				message.append(" line=\"").append( Integer.toString( lineNumber ) ).append("\"");
				message.append(" content=\"").append(row).append("\"");
				message.append(" msg:\"").append( e.getMessage() ).append("\"");
				handleError( new ServerFailure( message.toString(), e ) );
			}
		}
		return true;
	}

	
	/**
	 * Matches a header such as <name def="a,b">; group 1 is the section name and group 2 the field
	 * list.
	 */
	private static final Pattern sectionPattern = Pattern.compile( "<(\\S+) def=\"([^\"]*)\"(.*?)>" );

	protected String parseSection( final BufferedReader bufferedReader, final String firstLine ) throws IOException, ServerFailure {
		
		// Returns the line unchanged when it is not a header, so callers can tell that no section
		// was read.
		if ( firstLine == null )
			return firstLine;
		
		final Matcher m = sectionPattern.matcher( firstLine );
		
		if ( ! m.matches() ) return firstLine;

		if ( logger.isLoggable(Level.FINER) ) logger.log( Level.FINER, "reading section " + m.group(1) );
		
		// Every field is created as a String column, so put only accepts String values for this
		// section.
		final ConfigSection section = new ConfigSection( this, m.group(1) );
		
		for ( final String field : m.group( 2 ).split(",") ) {
			section.addField( new NamedElement( field, String.class ) );
		}
		if ( logger.isLoggable(Level.FINER) ) logger.log( Level.FINER, "parsed header : " + section );

		
		final Collection< ParseHandler > handlers = handlersFor( section.getName() );
		if  ( logger.isLoggable(Level.FINER) ) logger.log( Level.FINER, "use handlers " + handlers );

		// notify
		for (final ParseHandler handler : handlers ) {
			handler.onHeader(section);
		}
		
		// A nested section directly after the header is parsed before the data block.
		String current = parseData( bufferedReader, section, parseSection( bufferedReader, readTrimmedLine(bufferedReader) ), handlers );
		
		final String endTag = "</" + section.getName() + ">";
		// Nested sections are consumed until the matching end tag; any other line is skipped.
		while ( current != null && ! endTag.equals( current ) ) {
			current = sectionPattern.matcher( current ).matches() ? parseSection(bufferedReader, current ) : readTrimmedLine(bufferedReader);
		}
		if ( current == null ) {
			throw new ServerFailure("missing end tag");
		}
		for (final ParseHandler handler : handlers ) {
			handler.onSectionEnd(section);
		}

		// The end tag itself is consumed, and the line after it is returned.
		return readTrimmedLine(bufferedReader);
	}

	private void handleError(final ServerFailure e) throws ServerFailure {
		if ( isStrict() ) {
			throw e;
		}

		if ( logger.isLoggable(Level.WARNING) ) logger.log(Level.WARNING, e.getMessage(), e );
	}

	private static final Logger logger = Logger.getLogger(XcsvParser.class.getName());	

	/**
	 * Returns null at end of input and trims surrounding whitespace from every line.
	 */
	protected String readTrimmedLine( final BufferedReader bufferedReader ) throws IOException {
		final String string = bufferedReader.readLine();
		return string != null ? string.trim() : string;
	}

	/**
	 * Remove a specific handler
	 * @param section
	 * @param handler
	 */
	public void removeHandler( String section, ParseHandler handler ) {
		// Unknown keys are ignored.
		if ( ! handlersByKey.containsKey(section) ) return;
		
		handlersByKey.get(section).remove(handler);
	}
}
