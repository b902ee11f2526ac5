/*
 * Holds one error recorded during configuration: its message, an optional source object and an
 * optional cause. As a configuration element it dispatches to the visitor's visit overload for
 * this type. Applying it to a module binder appends it to that binder's element list.
 */
package app.ui;

import java.util.Objects;

/**
 * One configuration or creation error: its message, where it arose, and its cause if any.
 */
public final class ErrorEntry implements ConfigElement {
    private final Object source;
    private final String message;
    private final Throwable cause;

    public ErrorEntry(Object source, String message, Throwable cause) {
        this.source = source;
        this.message = message;
        this.cause = cause;
    }

    @Override
    public Object getSource() {
        return source;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getCause() {
        return cause;
    }

    @Override
    public <V> V accept(ElementVisitor<V> visitor) {
        return visitor.visit(this);
    }

    @Override
    public void applyTo(ModuleBinder binder) {
        binder.elements.add(this);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ErrorEntry)) {
            return false;
        }
        ErrorEntry e = (ErrorEntry) o;
        return message.equals(e.message) && Objects.equals(source, e.source) && Objects.equals(cause, e.cause);
    }

    @Override
    public int hashCode() {
        // Hashing the message alone stays consistent with equals, since equal entries always have
        // equal messages. Entries that differ only in source or cause share a hash.
        return message.hashCode();
    }

    @Override
    public String toString() {
        return message;
    }
}
