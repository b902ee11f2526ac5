/*
 * Access tracker that passes reads, writes and removals on to BacktraceAccessTracker only for
 * names listed in a pipe-separated string; for example, "a|b" allows a and b.
 */
package app.ui;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

public class NameFilter extends BacktraceAccessTracker implements AccessListener {
	private Set<String> allowed;

	public NameFilter(Settings owner, String list) {
		super( owner);
		// The split is on a literal pipe character, and the TreeSet drops duplicate names.
		allowed = new TreeSet<>( Arrays.asList( list.split( "\\|")));
	}

	@Override
	public void recordRead( Object itemName) {
		if ( allowed.contains( itemName)) {
			super.recordRead( itemName);
		}
	}

	@Override
	public void recordRemoval( String removed) {
		if ( allowed.contains( removed)) {
			super.recordRemoval( removed);
		}
	}

	@Override
	public void recordWrite( String written) {
		if ( allowed.contains( written)) {
			super.recordWrite( written);
		}
	}
}
