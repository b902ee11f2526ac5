/*
 * Header check for parse handlers: subclasses name the fields a section must declare, and onHeader
 * throws ServerFailure listing every name that is missing.
 */
package app.ui;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class MandatoryFieldsSection extends HandlerAdapter {

	private Set<String> collectFieldNames(ConfigSection section) {
		final Set<String> fields = new HashSet<>();
		for (NamedElement element : section.getFields()) {
			fields.add(element.getName());
		}
		return fields;
	}

	/**
	 * Get the names of the fields a section must declare.
	 * 
	 * @return list of mandatory fields.
	 */
	protected abstract String[] getMandatoryFields();

	@Override public void onHeader(ConfigSection section) throws ServerFailure {
		final String[] mandatoryFields = getMandatoryFields();
		// Required names minus declared names, so required num and message against a declared num
		// leaves [message]. Duplicates and field order don't matter.
		final Set<String> missing = new HashSet<>(Arrays.asList(mandatoryFields));
		missing.removeAll(collectFieldNames(section));
		if (!missing.isEmpty()) {
			throw new ServerFailure("unable to locate mandatory field(s) \"" + missing + 
					"\" in section \"" + section + "\"");
		}
	}

}
