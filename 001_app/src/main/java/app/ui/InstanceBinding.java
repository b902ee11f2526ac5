/*
 * Binds a key to one fixed instance and remembers the source the binding came from.
 */
package app.ui;

import com.google.inject.internal.util.$Preconditions;

import java.util.Set;

public final class InstanceBinding<T> implements ConfigElement {

  private final Object source;
  private final BindingKey<T> type;
  private final T instance;

  /**
   * Each argument is checked for null, failing with its own name as the message.
   */
  public InstanceBinding(Object source, BindingKey<T> type, T instance) {
    this.source = $Preconditions.checkNotNull(source, "source");
    this.type = $Preconditions.checkNotNull(type, "type");
    this.instance = $Preconditions.checkNotNull(instance, "instance");
  }

  @Override public Object getSource() {
    return this.source;
  }

  public BindingKey<T> getKey() {
    return this.type;
  }

  public T getInstance() {
    return this.instance;
  }

  /**
   * Injection points come from the instance's runtime class, not from the key's type.
   */
  public Set<MethodInjection> getInjectionPoints() {
    return MethodInjection.forClass(instance.getClass());
  }

  @Override public <R> R accept(ElementVisitor<R> visitor) {
    return visitor.visitInstance(this);
  }

  /**
   * Replays this binding on the binder under the same source.
   */
  @Override public void applyTo(ModuleBinder binder) {
    binder.withSource(getSource()).bind(type, instance);
  }
}
