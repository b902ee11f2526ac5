/*
 * Builds grouped patterns whose fraction digits always print. For example, 2 gives
 * "#,###,###,###,##0.00", so 1.5 shows as 1.50.
 */
package app.ui;

/**
 * grouped format with fixed decimal digits. 
 *
 */
class GroupedZeroFormat extends NumberFormatCache implements NumberFormatProvider {
	@Override
	protected String pattern(int decimals) {
		StringBuilder b = new StringBuilder("#,###,###,###,##0");
		if (decimals > 0) {
			b.append(".");
			for (int i = 0; i < decimals; i++) {
				b.append("0");
			}
		}
		return b.toString();
	}
}
