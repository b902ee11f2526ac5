package app.ui;

import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.util.Collection;

/**
 * Formats error entries for the container's exceptions.
 */
final class ErrorMessages {
    private ErrorMessages() {}

    /**
     * Returns the cause shared by the errors when exactly one of them has a cause, else null.
     */
    static Throwable getOnlyCause(Collection<ErrorEntry> errors) {
        // Once a second cause is seen the search ends with null, even if it is the same throwable.
        Throwable onlyCause = null;
        for (ErrorEntry error : errors) {
            if (error.getCause() != null) {
                if (onlyCause != null) {
                    return null;
                }
                onlyCause = error.getCause();
            }
        }
        return onlyCause;
    }

    static String format(String heading, Collection<ErrorEntry> errors) {
        // Example: heading "Errors" and one error "x" with no source or cause give "Errors:\n\n1)
        // x\n\n1 error".
        StringBuilder text = new StringBuilder(heading).append(":\n\n");
        int index = 1;
        for (ErrorEntry error : errors) {
            text.append(index++).append(") ").append(error.getMessage());
            if (error.getSource() != null) {
                // Sources that are classes or members print by name, through convert.
                text.append("\n  at ").append(convert(error.getSource()));
            }
            if (error.getCause() != null) {
                text.append("\n  caused by ").append(error.getCause());
            }
            text.append("\n\n");
        }
        // An empty collection gives the heading followed by "0 errors".
        return text.append(errors.size()).append(errors.size() == 1 ? " error" : " errors").toString();
    }

    /**
     * Classes and members print by name, anything else as itself.
     */
    static Object convert(Object o) {
        if (o instanceof Class) {
            return ((Class<?>) o).getName();
        }
        if (o instanceof Member) {
            // Constructors print as <init>. Example: java.lang.String.<init>.
            return ((Member) o).getDeclaringClass().getName() + "."
                    + (o instanceof Constructor ? "<init>" : ((Member) o).getName());
        }
        return o;
    }
}
