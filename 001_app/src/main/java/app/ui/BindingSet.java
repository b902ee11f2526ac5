/*
 * Holds an immutable set of Rule bindings, tagged with Tag5.
 */
package app.ui;

import com.google.inject.internal.util.$ImmutableSet;

final class BindingSet implements Tag5
{
    $ImmutableSet<Rule> bindings;
}
