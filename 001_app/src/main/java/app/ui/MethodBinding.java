/*
 * A binding that injects through a reflected method.
 */
package app.ui;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

class MethodBinding extends Binding {
  final Method method;
  /**
   * Set by OverrideTracker when a method overrides an indexed binding.
   */
  boolean overridden;

  MethodBinding(BindingKey<?> key, Method method, Annotation annotation) {
    super(key, annotation);
    this.method = method;
  }

  @Override MethodInjection toInjection() {
    return new MethodInjection(key, method, optional);
  }

  /**
   * Final methods can't be overridden, so OverrideTracker leaves them unindexed.
   */
  public boolean isFinal() {
    return Modifier.isFinal(method.getModifiers());
  }
}
