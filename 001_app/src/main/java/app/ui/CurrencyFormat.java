/*
 * Formats and parses Price values as an amount plus a currency symbol. The symbol goes before or
 * after the number depending on the currency layout of the locale from Messages. That layout is
 * detected once by reloadCurrencyLayout in a static initializer and stored in a static flag shared
 * by every instance. Numbers go through an internal DecimalFormat whose fraction digits applyScale
 * resets for each price. Parsing splits the text with a regular expression and looks up the
 * currency among four fixed entries.
 */
package app.ui;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CurrencyFormat extends NumberFormat {

	/**
	 * Known currencies searched by findCurrency. The set is made unmodifiable once the static
	 * block fills it.
	 */
	private static final Set<Currency> currencies;

	static {
		Set<Currency> s = new HashSet<Currency>();
		s.add(new Currency("EUR", "€"));
		s.add(new Currency("USD", "$"));
		s.add(new Currency("GBP", "£"));
		s.add(new Currency("JPY", "¥"));
		currencies = Collections.unmodifiableSet(s);
	}

	/**
	 * True when the locale's currency pattern puts the symbol before the number. Because it is
	 * static, a reload changes the layout for all instances at once.
	 */
	protected static boolean symbolPrefixed;
	static {
		reloadCurrencyLayout();
	}



	public static void reloadCurrencyLayout() {
		DecimalFormat d = (DecimalFormat) DecimalFormat.getCurrencyInstance(Messages.getLocale());
		DecimalFormatSymbols s = d.getDecimalFormatSymbols();
		// Replaces the real symbol with a known marker, so the prefix can be searched for it
		// whatever the locale's actual symbol is.
		s.setCurrencySymbol("XXX");
		d.setDecimalFormatSymbols(s);
		
		// A prefix that contains the marker gives true. Where the symbol follows the number, the
		// prefix lacks the marker and the result is false.
		symbolPrefixed = d.getPositivePrefix().indexOf("XXX") != -1;	
	}

	public static Currency findCurrency(String code) {
		// Matches either the code or the symbol, so "EUR" and "€" both find the same entry.
		for (Currency c : currencies) {
			if (c.getCurrencyCode().equals(code) 
				|| c.getSymbol().equals(code)) {
				return c;
			}

		}
		// An unmatched string yields a new Currency with that code and a null symbol, not null.
		return new Currency(code, null);
	}

	protected final DecimalFormat decimalFormat;

	public CurrencyFormat() {
		super();
		DecimalFormatSymbols d=new DecimalFormatSymbols();
		// format prints this text for NaN prices instead of a number.
		d.setNaN(Messages.getString("common.nodataavailable"));
		// The symbols come from the default locale, not from the locale in Messages.
		decimalFormat = new DecimalFormat("#,##0.##",d);
	}

	@Override
	public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos) {
		return null;
	}

	@Override
	public StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos) {
		return null;
	}

	/**
	 * apply the scale of the price, 2 digits by default
	 */
	protected void applyScale(Price p) {
		// Minimum and maximum are set equal, so the digit count is fixed. A scale of 3 prints 1.5
		// as 1.500, and a null scale prints it as 1.50.
		if (p.getScale() != null) {
			setMinimumFractionDigits(p.getScale());
			setMaximumFractionDigits(p.getScale());
		} else {
			setMinimumFractionDigits(2);
			setMaximumFractionDigits(2);
		}
	}

	/**
	 * catch NaN values
	 */
	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
		// A null price prints a single dash.
		if (obj==null) {
			toAppendTo.append("-");
			return toAppendTo;
		}
		Price p = (Price) obj;
		// NaN returns before scale and sign are applied.
		if (Double.isNaN(p.doubleValue())) {
			toAppendTo.append(decimalFormat.getDecimalFormatSymbols().getNaN());
			return toAppendTo;
		}
		// Must run before decimalFormat.format below, because it sets that format's fraction
		// digits.
		applyScale(p);
		// The sign is written by hand and only the absolute value is formatted, so the sign comes
		// before a prefixed symbol. For example, -12.5 EUR gives "-€12.50". Zero gets no sign.
		if (p.doubleValue()<0) {
			toAppendTo.append("-");
		} else if (p.doubleValue()>0 && showPlus) {
			toAppendTo.append("+");
		}
		if (p.getCurrency() != null && symbolPrefixed) {
			toAppendTo.append(p.getCurrency().getSymbol());
			// Only symbols longer than one character get a space between symbol and amount.
			if (p.getCurrency().getSymbol().length() > 1) {
				toAppendTo.append(" ");
			}
		}

		decimalFormat.format(Math.abs(p.doubleValue()), toAppendTo, pos);

		// With suffix layout, 12.5 EUR gives "12.50 €".
		if (p.getCurrency() != null && !symbolPrefixed) {
			toAppendTo.append(" ").append(p.getCurrency().getSymbol());
		}
		return toAppendTo;
	}

	@Override
	public Number parse(String source, ParsePosition parsePosition) {
		// The whole source must match, or null is returned. "12.50EUR" splits into amount "12.50"
		// and currency "EUR". The parse position applies to the amount group, not to the full
		// source.
		Matcher m =parsePattern.matcher(source);
		if (!m.matches()) {
			return null;
		}
		Number amount=decimalFormat.parse(m.group(1), parsePosition);		
		Currency c=findCurrency(m.group(2));
		return new Price(amount.doubleValue(),c);
	}

	/**
	 * When true, positive amounts get a leading "+".
	 */
	protected boolean showPlus;

	/**
	 * Digits and separators, then one to three letters or symbols, with no space between.
	 */
	private static final Pattern parsePattern = Pattern.compile("([0-9\\.\\,\\,;]+)([a-zA-Z€$£]{1,3}+)");

	/**
	 * Both fraction-digit setters are redirected to decimalFormat, since format uses that instance
	 * rather than this NumberFormat's own settings.
	 */
	@Override
	public void setMaximumFractionDigits(int i) {
		decimalFormat.setMaximumFractionDigits(i);
	}

	@Override
	public void setMinimumFractionDigits(int i) {
		decimalFormat.setMinimumFractionDigits(i);

	}

}
