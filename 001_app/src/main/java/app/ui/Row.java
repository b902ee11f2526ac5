/*
 * Stores one data row of a ConfigSection as a map from column name to text. put checks that the
 * column exists and that the value's exact class matches the column's content class. It then
 * formats the value with the nearest section format found up the class hierarchy, or falls back to
 * toString. Equality and hashing use only the stored texts, while toString renders the columns in
 * the section's field order.
 */
package app.ui;

import java.text.Format;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Row {

	private final Map< String, String > values;
	
	public Row( ConfigSection section ) {
		this.section = section;
		
		values = new HashMap<String, String>();
		lookup = new PlaceholderV();
		index = new PlaceholderU();
	}
	
	public void put( String column, Object value ) {

		// A null value throws NullPointerException here, before the column is checked.
		Class<?> c = value.getClass();
		
		checkColumn(column, c);
		
		final Format format = findFormat( c );

		if ( format != null ) {
			values.put( column, format.format( value ) );
		} else {
			// just use the toString method
			values.put( column, value.toString() );
		}
	}


	private void checkColumn(String column, Class<?> valueClass) {
		NamedElement element = section.fieldsByName.get( column ); 
		
		if ( element == null ) {
			throw new IllegalArgumentException( "no column named \"" + column + "\" was found" );
		}
		// The class must match exactly, so a subclass of the column's content class is rejected.
		if ( ! element.getContentClass().equals( valueClass ) )
			throw new IllegalArgumentException( "can not insert object of " + valueClass + " in column " + column + " [" + element.getContentClass() + "]" );
	}

	@Override
	public boolean equals( final Object o) {

		if ( o == null || ! (o instanceof Row) )
			return false;
		
		final Row r = (Row) o;
		
		// common keys
		final Set<String> commonKeys = new HashSet<String>( this.values.keySet() );
		commonKeys.retainAll( r.values.keySet() );
		
		// Both sizes must equal the number of shared keys, which makes the key sets identical;
		// {a,b} against {a} has 1 shared key and fails.
		if ( commonKeys.size() != this.values.size() || commonKeys.size() != r.values.size() )
			return false;

		for (final String k : commonKeys) {
			if ( ! this.values.get( k ).equals( r.values.get( k ) ) ) {
				return false;
			}
		}
		return true;
	}
	

	public Boolean getBoolean( String column ){
		String string_value = getString( column );
		
		// Any text starting with "t" is true, and a missing column gives false rather than null.
		return string_value != null && string_value.startsWith("t");
	}

	private Format findFormat( Class<?> c ) {
		
        if ( c == null ) return null;
        
        // An exact match wins. For an Integer with only a Number format registered, the search
        // moves up to the superclass Number and uses that format.
        if ( section.formatByClass.containsKey(c) ) {
                return section.formatByClass.get(c);
        }
        
        // walk up the superclass chain
        
        return findFormat(c.getSuperclass());
	}

	public Integer getInteger( String column ){
		// A missing column passes null to Integer.valueOf, which throws NumberFormatException.
		return Integer.valueOf( getString( column ) );
	}

	public String getString( String column ){
		return  values.get( column );
	}

	@Override
	public int hashCode() {

		int hash = 1;

		// A sum of the entries' hashes, so the map's iteration order does not change it.
		for ( final Map.Entry<String, String> e : values.entrySet() ) {
			hash += e.hashCode();
		}
		return hash;

	}

	@Override
	public String toString() {
		return formatLine();
	}

	private String formatLine() {

		StringBuilder sb = new StringBuilder();
		
		for ( final Iterator<NamedElement> it = section.fields.iterator(); it.hasNext(); ) {  

			final NamedElement e = it.next();
			
			// Fields with dollarPrefixed set are wrapped in double quotes. A missing value leaves
			// an empty slot between commas.
			if ( e.dollarPrefixed ) sb.append("\"");
			if ( values.get(e.name) != null)
				sb.append( values.get(e.name) );
			if ( e.dollarPrefixed ) sb.append("\"");
			
			if ( it.hasNext() ) sb.append(",");
			
		}
		
		return sb.toString();
	}
	
    private final PlaceholderV lookup;
    private final PlaceholderU index;
	final ConfigSection section;	
}
