/*
 * Compares methods by name and parameter types only, so matching methods in a subclass and its
 * superclass give equal keys.
 */
package app.ui;

import java.lang.reflect.Method;

class MethodSignature {
  final String name;
  final Class[] parameterTypes;
  final int hash;

  MethodSignature(Method method) {
    this.name = method.getName();
    this.parameterTypes = method.getParameterTypes();
    // Computed once: the name's hash, times 31 plus the parameter count, then times 31 plus each
    // parameter class's hash.
    int hash = name.hashCode();
    hash = hash * 31 + parameterTypes.length;
    for (Class param : parameterTypes) {
      hash = hash * 31 + param.hashCode();
    }
    this.hash = hash;
  }

  @Override public int hashCode() {
    return hash;
  }

  @Override public boolean equals(Object o) {
    if (!(o instanceof MethodSignature)) {
      return false;
    }
    MethodSignature other = (MethodSignature)o;
    if (!name.equals(other.name)) return false;
    if (parameterTypes.length != other.parameterTypes.length) return false;
    for (int i = 0; i < parameterTypes.length; i++) {
      if (parameterTypes[i] != other.parameterTypes[i]) return false;
    }
    return true;
  }
}
