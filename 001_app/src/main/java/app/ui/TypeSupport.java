package app.ui;

import java.lang.reflect.Type;

/**
 * Constants shared by the Type implementations.
 */
final class TypeSupport {
    /**
     * A zero-length array holds nothing that can change, so all callers can share this one.
     */
    static final Type[] EMPTY_TYPE_ARRAY = new Type[0];

    private TypeSupport() {}
}
