package app.ui;

import java.util.Comparator;

/**
 * A comparator to compare two strings by their length, then lexicographically.
 */
class StringLengthComparator implements Comparator<String> {

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(String o1, String o2) {
		// Shorter strings sort first, for example "0.0" before "#,##0"; the difference of two
		// lengths cannot overflow.
		int res = o1.length() - o2.length();
		if (res == 0) {
			res = o1.compareTo(o2);
		}
		return res;
	}

}
