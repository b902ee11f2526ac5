/*
 * Builds grouped patterns with optional fraction digits. For example, 2 gives
 * "#,###,###,###,##0.##", which drops trailing zeros.
 */
package app.ui;

class GroupedHashFormat extends NumberFormatCache implements NumberFormatProvider {
	@Override
	protected String pattern(int decimals) {
		StringBuilder b = new StringBuilder("#,###,###,###,##0");
		if (decimals > 0) {
			b.append(".");
			for (int i = 0; i < decimals; i++) {
				b.append("#");
			}
		}
		return b.toString();
	}
}
