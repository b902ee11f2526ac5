/*
 * Single-method test on a value; Filters.filterInto keeps values where it returns true.
 */
package app.ui;

public interface Predicate<T> {
  boolean test(T t);
}
