/*
 * Indexes method bindings by signature as a scan adds them to the owner, so a method can drop
 * bindings it overrides. removeOverridden is called for a method before indexBinding adds it, and
 * indexBinding reuses the signature computed there.
 */
package app.ui;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Indexes the non-final method bindings of a scope by signature so that bindings of overridden
 * methods can be removed.
 */
class OverrideTracker {
  final InjectableMembers owner;
  Map<MethodSignature, List<MethodBinding>> methodIndex;
  ScanState state = ScanState.TOP;
  Method method;
  MethodSignature lookupKey;

  OverrideTracker(InjectableMembers owner) {
    this.owner = owner;
  }

  boolean removeOverridden(Method method, boolean optional, MethodBinding alreadyAdded) {
    // At TOP nothing is checked and no index is built.
    if (state == ScanState.TOP) return false;
    boolean found = false;
    // Built lazily from the owner's existing bindings, skipping final methods.
    if (methodIndex == null) {
      methodIndex = new HashMap<MethodSignature, List<MethodBinding>>();
      for (Binding binding = owner.first; binding != null; binding = binding.next) {
        if (binding instanceof MethodBinding) {
          MethodBinding methodBinding = (MethodBinding)binding;
          if (!methodBinding.isFinal()) {
            List<MethodBinding> list = new ArrayList<MethodBinding>();
            list.add(methodBinding);
            methodIndex.put(new MethodSignature(methodBinding.method), list);
          }
        }
      }
    }

    this.method = method;
    this.lookupKey = new MethodSignature(method);

    List<MethodBinding> list = methodIndex.get(lookupKey);
    if (list != null) {
      for (Iterator<MethodBinding> it = list.iterator(); it.hasNext(); ) {
        MethodBinding binding = it.next();
        if (MethodInjection.overrides(method, binding.method)) {
          // An old binding wins when it isn't specInject or was itself overridden; a non-optional
          // method then keeps it, otherwise it leaves both index and owner.
          boolean wins = !binding.specInject || binding.overridden;
          if (alreadyAdded != null) {        
            alreadyAdded.overridden = wins;
          }
          if (!optional && wins) {
            continue;
          }
          found = true;
          it.remove();
          owner.removeBinding(binding);
        }
      }
    }
    return found;
  }

  void indexBinding(MethodBinding methodBinding) {
    owner.addBinding(methodBinding);

    // At BOTTOM, and for final methods, the binding joins the owner but not the index.
    if (state == ScanState.BOTTOM) return;
    if (methodBinding.isFinal()) return;

    // Until the first non-TOP lookup there is no index; it is later built from the owner's
    // bindings.
    if (methodIndex != null) {
      // Don't recompute the signature when the method is the same.
      MethodSignature key = methodBinding.method == this.method
          ? lookupKey : new MethodSignature(methodBinding.method);
      List<MethodBinding> list = methodIndex.get(key);
      if (list == null) methodIndex.put(key, list = new ArrayList<MethodBinding>());
      list.add(methodBinding);
    }
  }
}
