/*
 * Delegates toString, hashCode and equals to the wrapped value. It equals a Wrapper of an equal
 * value, or a bare value of exactly the same class.
 */
package app.ui;

public class Wrapper<Wrapped> implements ValueHolder {
  private Wrapped wrapped;

  public Wrapped getWrapped() {
    return wrapped;
  }

  @Override public String toString() {
    return wrapped.toString();
  }

  @Override public int hashCode() {
    return wrapped.hashCode();
  }

  @Override public boolean equals(Object o) {
    if(this==o) return true;
    if(o==null) return false;
    if(o instanceof Wrapper) {
      Wrapper other = (Wrapper)o;
      return wrapped.equals(other.getWrapped());
    } else if(wrapped.getClass().equals(o.getClass())) {
      return wrapped.equals(o);
    } else return false;
  }
}
