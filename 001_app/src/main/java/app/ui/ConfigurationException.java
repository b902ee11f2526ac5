package app.ui;

import com.google.inject.internal.util.$ImmutableSet;
import com.google.inject.internal.util.$Preconditions;

import java.util.Collection;

/**
 * Carries a set of configuration error messages and an optional partial value.
 */
public final class ConfigurationException extends RuntimeException {
  private final $ImmutableSet<ErrorEntry> messages;
  private Object partialValue = null;

  /**
   * Messages go into an immutable set, so duplicates collapse; the cause is formatted from them.
   */
  public ConfigurationException(Iterable<ErrorEntry> messages) {
    this.messages = $ImmutableSet.copyOf(messages);
    initCause(ErrorMessages.getOnlyCause(this.messages));
  }

  /**
   * Returns a copy of this configuration exception with the specified partial value.
   */
  public ConfigurationException withPartialValue(Object partialValue) {
    // A partial value can be set only once; calling this on an exception that already carries one
    // throws IllegalStateException.
    $Preconditions.checkState(this.partialValue == null,
        "Can't clobber existing partial value %s with %s", this.partialValue, partialValue);
    // A new exception is returned and this one stays unchanged.
    ConfigurationException result = new ConfigurationException(messages);
    result.partialValue = partialValue;
    return result;
  }

  /**
   * Returns the error messages of this exception.
   */
  public Collection<ErrorEntry> getErrors() {
    return messages;
  }

  /**
   * Returns the partial value, or null if none was set.
   */
  @SuppressWarnings("unchecked")
  public <E> E getPartialValue() {
    // Unchecked cast: a wrong type choice fails at the caller with ClassCastException.
    return (E) partialValue;
  }

  @Override public String getMessage() {
    return ErrorMessages.format("Guice configuration errors", messages);
  }
}
