package app.ui;

import java.text.Format;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Represent an extracted representation of a section structure as it
 * is before its raw data being assigned to it.
 */
public class ConfigSection implements Comparable {

	/**
	 * Registration of prepared text formats for each class.
	 */
	final Map<Class<?>, Format> formatByClass = new HashMap<>();

	/**
	 * Fields of the section, in declaration order.
	 */
	final List<NamedElement> fields = new LinkedList<NamedElement>();

	/**
	 * The fields by their name.
	 */
	final Map<String, NamedElement> fieldsByName = new HashMap<>();

	/**
	 * Parser owning this section.
	 */
	private final XcsvParser parser;
	/**
	 * Section name.
	 */
	private final String name;

	/**
	 * Create section.
	 * 
	 * @param parser parser owning the section.
	 * @param sectionName of the new parsed content element.
	 */
	public ConfigSection(XcsvParser parser, String sectionName) {
		// Equality, hash and ordering use only this name.
		this.parser = parser;
		this.name = sectionName;

		// Register per field class formatter and parser.
		formatByClass.put(Boolean.class, new BooleanFormat(this));
	}

	/**
	 * Add a field descriptor to the element.
	 * 
	 * @param newElement the new field descriptor to register.
	 */
	public void addField(NamedElement newElement) {
		// A repeated name is added to the list twice, but the map keeps only the last descriptor.
		fields.add(newElement);
		fieldsByName.put(newElement.name, newElement);
	}

	/**
	 * Compare section names.
	 * 
	 * @param other the section to compare
	 * @return result of comparing this name with the name of <code>other</code>
	 */
	public int compareSectionNames(ConfigSection other) {
		return this.name.compareTo(other.getName());
	}

	/**
	 * Check whether the section contains a field having given name.
	 */
	public boolean hasField(String name) {
		return this.fieldsByName.containsKey(name);
	}

	/**
	 * Each call returns a new reader.
	 */
	public Row createReader() {
		return new Row(this);
	}

	/**
	 * For a section named "err" this yields "</err>".
	 */
	public String closingTag() {
		StringBuilder tag = new StringBuilder();
		tag.append("</");
		tag.append(this.name);
		tag.append('>');
		return tag.toString();
	}

	@Override public boolean equals(Object obj) {
		return obj instanceof ConfigSection ? this.name.equals(((ConfigSection) obj).getName()) : false;
	}

	/**
	 * A read-only view that still reflects later addField calls.
	 */
	public List<NamedElement> getFields() {
		return Collections.unmodifiableList(this.fields);
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return this.name;
	}

	@Override public int hashCode() {
		return this.name.hashCode();
	}

	/**
	 * Create a description of the parsed section.
	 */
	public String describe() {
		final StringBuilder tag = new StringBuilder();
		tag.append("<");
		tag.append(this.name);
		tag.append(' ');
		tag.append("def=\"");
		for (Iterator<NamedElement> elm = this.fields.iterator(); elm.hasNext();) {
			tag.append(elm.next().toString());
			if (elm.hasNext())
				tag.append(',');
		}
		tag.append("\">");
		return tag.toString();
	}

	@Override public String toString() {
		return describe();
	}

	@Override public int compareTo(Object o) {
		return compareSectionNames((ConfigSection) o);
	}

}
