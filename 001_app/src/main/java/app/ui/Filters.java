/*
 * Static predicate filtering helper; the private constructor prevents instances.
 */
package app.ui;

import java.util.Collection;

public class Filters {

  private Filters() {
  }

  /**
   * Adds matching elements to filtered in iteration order and returns that same collection.
   */
  public static <T> Collection<T> filterInto(Collection<T> collection, Collection<T> filtered,
      Predicate<T> predicate) {
    for (T t : collection) {
      if (predicate.test(t)) {
        filtered.add(t);
      }
    }
    return filtered;
  }

}
