/*
 * Static factories that build a ServiceLocator from rules. The varargs and Iterable forms use
 * Mode.DEVELOPMENT and end in a SchemaBuilder call.
 */
package app.ui;

import java.util.Arrays;

public final class Schemas {
  /**
   * No instances; all methods are static.
   */
  private Schemas() {}
  
  public static ServiceLocator ofRules(final Rule... rules) {
    return ofIterable(Arrays.asList(rules));
  }
  
  public static ServiceLocator ofIterable(final Iterable<? extends Rule> rules) {
    return ofModeAndIterable(Mode.DEVELOPMENT, rules);
  }
  
  public static ServiceLocator ofModeAndIterable(final Mode mode, final Iterable<? extends Rule> rules) {
    return new SchemaBuilder().mode(mode).rules(rules).build();
  }
}
