/*
 * Converts Boolean values to and from one character. Formatting writes "t" for true and "f" for
 * false, and parsing reads one character at the current position and moves past it.
 */
package app.ui;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

class BooleanFormat extends Format {

	BooleanFormat( ConfigSection section) {
		this.section = section;
	}
	final ConfigSection section;

	/* (non-Javadoc)
	 * @see java.text.Format#format(java.lang.Object, java.lang.StringBuffer, java.text.FieldPosition)
	 */
	@Override
	public StringBuffer format( final Object obj, final StringBuffer toAppendTo, final FieldPosition pos ) {
		
		// The cast is unchecked, so a non-Boolean argument throws ClassCastException.
		toAppendTo.append( ((Boolean) obj).booleanValue() ? "t" : "f" );
		
		return toAppendTo;
	}

	/* (non-Javadoc)
	 * @see java.text.Format#parseObject(java.lang.String, java.text.ParsePosition)
	 */
	@Override
	public Object parseObject( final String source, final ParsePosition pos ) {
		
		// Any character other than 't' parses as false, so "x" gives false.
		final boolean value = source.charAt(pos.getIndex()) == 't';
		// one character consumed
		pos.setIndex( pos.getIndex() + 1 );
		return value;
	}

}
