package app.ui;

/**
 * Text helpers shared by the settings and their callers.
 */
public class Messages {

    /** The platform's line separator, for multi-line log texts. */
    public static final String NEWLINE = System.getProperty("line.separator");

    /**
     * Makes a value safe for the <em>key=value|key=value</em> form of {@link Settings}: a
     * backslash becomes two, and '|', '=' and control characters become <code>\\uXXXX</code>.
     */
    public static String escape(String s) {
        StringBuilder b = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\')
                b.append("\\\\");
            else if (c == '|' || c == '=' || Character.isISOControl(c))
                b.append(String.format("\\u%04x", (int) c));
            else
                b.append(c);
        }
        return b.toString();
    }

    /**
     * The inverse of {@link #escape(String)}; a backslash before anything else stays as it is.
     */
    public static String unescape(String s) {
        StringBuilder b = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length() && s.charAt(i + 1) == '\\') {
                b.append('\\');
                i++;
            } else if (c == '\\' && i + 5 < s.length() && s.substring(i + 1, i + 6).matches("u[0-9a-fA-F]{4}")) {
                b.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                i += 5;
            } else
                b.append(c);
        }
        return b.toString();
    }
}
