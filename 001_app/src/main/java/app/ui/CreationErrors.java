/*
 * Runtime exception that carries an immutable, non-empty set of error entries. Its message is
 * formatted from them by ErrorMessages.
 */
package app.ui;

import com.google.inject.internal.util.$ImmutableSet;
import com.google.inject.internal.util.$Preconditions;

import java.util.Collection;

/**
 * Thrown when there were problems creating an object; holds the error messages.
 */
public class CreationErrors extends RuntimeException {
    private final $ImmutableSet<ErrorEntry> errors;

    public CreationErrors(Collection<ErrorEntry> errors) {
        this.errors = $ImmutableSet.copyOf(errors);
        // The check runs on the copy, so an empty collection throws IllegalArgumentException from
        // the constructor.
        $Preconditions.checkArgument(!this.errors.isEmpty());
        // The cause is whatever ErrorMessages.getOnlyCause derives from the copied entries.
        initCause(ErrorMessages.getOnlyCause(this.errors));
    }

    public Collection<ErrorEntry> getErrors() {
        return errors;
    }

    @Override
    public String getMessage() {
        return ErrorMessages.format("Guice creation errors", errors);
    }
}
