package app.ui;

/**
 * The injectable members of a class in injection order, as a doubly linked list of bindings.
 */
class InjectableMembers {
    Binding first;
    Binding last;

    /**
     * Expects an unlinked binding, such as removeBinding leaves: its links are only set here,
     * never cleared.
     */
    void addBinding(Binding binding) {
        if (first == null) {
            // The first binding is both head and tail.
            first = last = binding;
        } else {
            binding.previous = last;
            last.next = binding;
            last = binding;
        }
    }

    /**
     * The binding must be in this list; otherwise first and last here can be changed wrongly.
     */
    void removeBinding(Binding binding) {
        if (binding.previous != null) {
            binding.previous.next = binding.next;
        } else {
            first = binding.next;
        }
        if (binding.next != null) {
            binding.next.previous = binding.previous;
        } else {
            last = binding.previous;
        }
        // The links are cleared so the binding can be added again.
        binding.previous = null;
        binding.next = null;
    }
}
