package app.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers.
 */
public final class TextUtils {

	/**
	 * Every match of the regular expression in the text, in order.
	 */
	public static List<String> findMatches(String text, String regex) {
		List<String> matches = new ArrayList<String>();
		// Matches never overlap: each find starts where the previous match ended. No match gives
		// an empty list.
		Matcher matcher = Pattern.compile(regex).matcher(text);
		while (matcher.find()) {
			matches.add(matcher.group());
		}
		return matches;
	}

	private TextUtils() {
	}
}
