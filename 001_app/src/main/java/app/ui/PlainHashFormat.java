/*
 * Builds ungrouped patterns with optional fraction digits. For example, 3 gives
 * "############0.###" and 0 gives "############0".
 */
package app.ui;

class PlainHashFormat extends NumberFormatCache implements NumberFormatProvider {
	@Override
	protected String pattern(int decimals) {
		StringBuilder b = new StringBuilder("############0");
		if (decimals > 0) {
			b.append(".");
			for (int i = 0; i < decimals; i++) {
				b.append("#");
			}
		}
		return b.toString();
	}

}
