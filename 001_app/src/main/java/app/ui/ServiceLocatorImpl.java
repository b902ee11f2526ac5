/*
 * Holds the providers of bound keys, built from recorded configuration elements by load, and makes
 * providers on demand for concrete classes by calling a constructor and then injecting members.
 * Lookups of keys and scopes walk from a container up through its parents, so a child container
 * made for a private group sees everything its ancestors bind, while the parent reaches the child
 * only through the exposed keys. A thread-local set of the classes under construction turns a
 * dependency cycle into a CreationErrors. Problems found while loading are collected into the
 * errors list; problems found later are thrown as ConfigurationException or CreationErrors.
 */
package app.ui;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The container that {@link SchemaBuilder} builds. It holds the providers of the bound keys, and
 * makes one on demand for a concrete class through its {@link Marked} (or no-argument) constructor,
 * then injects the marked fields and methods. A private group is built as a child container whose
 * exposed keys the parent provides.
 */
final class ServiceLocatorImpl implements ServiceLocator {
    /**
     * The classes being constructed on this thread, to report a cycle instead of recursing.
     */
    private static final ThreadLocal<Set<Class<?>>> UNDERWAY = new ThreadLocal<Set<Class<?>>>() {
        // Each thread starts with its own empty set, so constructions on different threads never
        // see each other as a cycle.
        @Override
        protected Set<Class<?>> initialValue() {
            return new HashSet<Class<?>>();
        }
    };

    /**
     * Null only for the root container; scope and provider lookups stop once they reach the root.
     */
    final ServiceLocatorImpl parent;
    /**
     * Package-private; besides explicit bindings it also caches the providers that getProvider
     * makes on demand, so later lookups of the same key return the same, possibly scoped,
     * provider.
     */
    final Map<BindingKey<?>, InstanceProvider<?>> providers = new HashMap<BindingKey<?>, InstanceProvider<?>>();
    /**
     * Where each explicit binding came from, used only to name the earlier binding in a
     * duplicate-binding error.
     */
    private final Map<BindingKey<?>, Object> sources = new HashMap<BindingKey<?>, Object>();
    /**
     * Scope annotation type to scope; children start with an empty map and inherit their parents'
     * scopes through scopeKey.
     */
    private final Map<Class<? extends Annotation>, ScopeKey> scopes = new HashMap<Class<? extends Annotation>, ScopeKey>();

    ServiceLocatorImpl(ServiceLocatorImpl parent) {
        this.parent = parent;
        if (parent == null) {
            // Only the root registers Exposed as SHARED, and every child finds it by walking up to
            // the root.
            scopes.put(Exposed.class, ScopeKey.SHARED);
        }
        // Every container, child or root, binds ServiceLocator to itself, so code built inside a
        // private group is injected with that group's container.
        providers.put(BindingKey.get(ServiceLocator.class), Providers.of(this));
    }

    /**
     * Builds the providers of the recorded elements, adding what is wrong to errors.
     */
    void load(List<ConfigElement> elements, final List<ErrorEntry> errors) {
        final List<ConfigBinding<?>> bindings = new ArrayList<ConfigBinding<?>>();
        final List<InstanceBinding<?>> instances = new ArrayList<InstanceBinding<?>>();
        final List<PrivateElementGroup> groups = new ArrayList<PrivateElementGroup>();
        // Sorts the elements into kinds; scope rules are registered while sorting, so every scope
        // exists before any provider is built, whatever order the elements come in.
        ElementVisitor<Void> sorter = new ElementVisitor<Void>() {
            @Override
            public Void visit(ConfigBinding<?> binding) {
                bindings.add(binding);
                return null;
            }

            @Override
            public Void visitInstance(InstanceBinding<?> binding) {
                instances.add(binding);
                return null;
            }

            @Override
            public Void visit(ScopeRule scope) {
                scopes.put(scope.getAnnotationType(), scope.getScopeKey());
                return null;
            }

            @Override
            public Void visit(PrivateElementGroup group) {
                groups.add(group);
                return null;
            }

            @Override
            public Void visit(ErrorEntry error) {
                errors.add(error);
                return null;
            }
        };
        for (ConfigElement element : elements) {
            element.accept(sorter);
        }
        // Instance bindings are put first, so a duplicate key reports the instance as the earlier
        // binding.
        for (InstanceBinding<?> binding : instances) {
            put(binding.getKey(), Providers.of(binding.getInstance()), binding.getSource(), errors);
        }
        for (ConfigBinding<?> binding : bindings) {
            // A failing binding adds its errors and the loop goes on, so one load reports the
            // problems of every binding.
            try {
                put(binding.getKey(), providerOf(binding), binding.getSource(), errors);
            } catch (ConfigurationException e) {
                errors.addAll(e.getErrors());
            }
        }
        for (PrivateElementGroup group : groups) {
            // The child gets this container as parent, so the group's own bindings can depend on
            // keys bound here.
            final ServiceLocatorImpl child = new ServiceLocatorImpl(this);
            child.load(group.getElements(), errors);
            for (final BindingKey<?> key : group.getExposedKeys()) {
                // The exposed key is resolved in the child only when get runs; if the group does
                // not bind it, the child falls back to its parents or an on-demand provider, or
                // fails at that point.
                put(key, new InstanceProvider<Object>() {
                    @Override
                    public Object get() {
                        return child.getProvider(key).get();
                    }
                }, group.getExposedSource(key), errors);
            }
        }
        // Instances are injected last, once every binding and exposed key has its provider, so
        // their members can depend on any of them.
        for (InstanceBinding<?> binding : instances) {
            injectMembers(binding.getInstance(), binding.getInjectionPoints());
        }
    }

    private void put(BindingKey<?> key, InstanceProvider<?> provider, Object source, List<ErrorEntry> errors) {
        // The first binding of a key wins, and each later one becomes an error that names both
        // sources.
        if (providers.containsKey(key)) {
            errors.add(new ErrorEntry(source, "A binding to " + key + " was already configured at "
                    + ErrorMessages.convert(sources.get(key)) + ".", null));
        } else {
            providers.put(key, provider);
            sources.put(key, source);
        }
    }

    /**
     * Chooses one of three ways to make values: call a provider method on its owner, forward to
     * another key, or construct the key's raw type. A scope set on the binding wins; if none is
     * set, a method binding takes the scope from the method's annotations and a constructed
     * binding takes it from its class. A forwarding binding gets no scope from annotations.
     */
    private InstanceProvider<?> providerOf(final ConfigBinding<?> binding) {
        Class<? extends Annotation> scope = binding.scope;
        final InstanceProvider<?> unscoped;
        if (binding.method != null) {
            final MethodInjection injection = new MethodInjection(binding.getKey(), binding.method, false);
            unscoped = new InstanceProvider<Object>() {
                @Override
                public Object get() {
                    return invoke(binding.owner, injection);
                }
            };
            if (scope == null) {
                scope = scopeOf(binding.method);
            }
        } else if (binding.target != null) {
            // The target is looked up on every get, not now, so it may be bound later in the load
            // or made on demand.
            final BindingKey<?> target = binding.target;
            unscoped = new InstanceProvider<Object>() {
                @Override
                public Object get() {
                    return getProvider(target).get();
                }
            };
        } else {
            Class<?> type = binding.getKey().getRawType();
            unscoped = constructorProvider(binding.getKey(), type);
            if (scope == null) {
                scope = scopeOf(type);
            }
        }
        return scoped(binding.getKey(), unscoped, scope, binding.getSource());
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private InstanceProvider<?> scoped(BindingKey key, InstanceProvider unscoped, Class<? extends Annotation> scope,
            Object source) {
        // No scope means a fresh value on every get.
        if (scope == null) {
            return unscoped;
        }
        ScopeKey scopeKey = scopeKey(scope);
        if (scopeKey != null) {
            return scopeKey.scope(key, unscoped);
        }
        // An annotation that names no bound scope here or in any parent makes the binding fail;
        // load turns this exception into errors.
        throw new ConfigurationException(Collections.singletonList(
                new ErrorEntry(source, "No scope is bound to " + scope.getName() + ".", null)));
    }

    /**
     * The first annotation of the element that names a bound scope, or null.
     */
    private Class<? extends Annotation> scopeOf(AnnotatedElement element) {
        // Returns the first scope annotation in the order getAnnotations gives them; annotations
        // that name no scope are skipped.
        for (Annotation annotation : element.getAnnotations()) {
            if (scopeKey(annotation.annotationType()) != null) {
                return annotation.annotationType();
            }
        }
        return null;
    }

    /**
     * The scope bound to the annotation here or in a parent, or null.
     */
    private ScopeKey scopeKey(Class<? extends Annotation> annotationType) {
        for (ServiceLocatorImpl l = this; l != null; l = l.parent) {
            ScopeKey scopeKey = l.scopes.get(annotationType);
            if (scopeKey != null) {
                return scopeKey;
            }
        }
        return null;
    }

    /**
     * The provider bound to the key here or in a parent, or null.
     */
    private InstanceProvider<?> boundProvider(BindingKey<?> key) {
        // The nearest container wins, so a key bound both in a child and in a parent resolves to
        // the child's provider when asked from the child.
        for (ServiceLocatorImpl l = this; l != null; l = l.parent) {
            InstanceProvider<?> provider = l.providers.get(key);
            if (provider != null) {
                return provider;
            }
        }
        return null;
    }

    /**
     * The provider of the key: a bound one here or in a parent, else one made for its class.
     */
    synchronized InstanceProvider<?> getProvider(BindingKey<?> key) {
        // Synchronized on this container; the lookup walks up through the parents, but a value
        // made on demand is cached only in the container that was asked.
        InstanceProvider<?> provider = boundProvider(key);
        if (provider != null) {
            return provider;
        }
        if (key.target != null) {
            // A key whose annotation has values falls back to a binding for the annotation type.
            BindingKey<?> enclosing = key.withoutAttributes();
            provider = enclosing == null ? null : boundProvider(enclosing);
            if (provider != null) {
                return provider;
            }
            // An annotated key is never made on demand: it must be bound, or its annotation type
            // must be.
            throw missing(key, key);
        }
        Class<?> type = key.getRawType();
        // For a class with no binding the scope comes from the class's own annotations; if the
        // constructor cannot be found, the ConfigurationException leaves the cache unchanged.
        provider = scoped(key, constructorProvider(key, type), scopeOf(type), type);
        // Caching keeps a scoped on-demand value single: a second request for the same key gets
        // the same scoped provider back.
        providers.put(key, provider);
        return provider;
    }

    private static ConfigurationException missing(BindingKey<?> key, Object source) {
        return new ConfigurationException(Collections.singletonList(
                new ErrorEntry(source, "No implementation for " + key + " was bound.", null)));
    }

    /**
     * Makes instances of the class through its marked constructor, or the no-argument one, and
     * injects their marked members.
     */
    private InstanceProvider<?> constructorProvider(BindingKey<?> key, final Class<?> type) {
        // These types cannot be constructed, so they count as unbound and the error uses the type
        // as its source.
        if (type.isInterface() || Modifier.isAbstract(type.getModifiers()) || type.isPrimitive() || type.isArray()) {
            throw missing(key, type);
        }
        Constructor<?> found = null;
        // The constructor marked as the source of dependencies may be private, since invoke makes
        // it accessible; only a fallback no-argument constructor must be non-private.
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            if (MethodInjection.markOf(constructor) != null) {
                if (found != null) {
                    throw new ConfigurationException(Collections.singletonList(new ErrorEntry(type,
                            type.getName() + " has more than one constructor annotated with @Marked.", null)));
                }
                found = constructor;
            }
        }
        if (found == null) {
            try {
                found = type.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                found = null;
            }
            if (found == null || Modifier.isPrivate(found.getModifiers())) {
                throw new ConfigurationException(Collections.singletonList(new ErrorEntry(type,
                        "Could not find a suitable constructor in " + type.getName() + ". Classes must have either"
                                + " one constructor annotated with @Marked or a zero-argument constructor that is"
                                + " not private.", null)));
            }
        }
        final MethodInjection constructor = new MethodInjection(found);
        // The injectable members are worked out once per provider, not once per instance.
        final Set<MethodInjection> members = MethodInjection.forClass(type);
        return new InstanceProvider<Object>() {
            @Override
            public Object get() {
                Set<Class<?>> underway = UNDERWAY.get();
                // If add fails, the same class is already being built further up this thread's
                // call stack, which means a dependency cycle.
                if (!underway.add(type)) {
                    throw new CreationErrors(Collections.singletonList(new ErrorEntry(type,
                            "Found a cycle: " + type.getName() + " needs itself to be constructed.", null)));
                }
                try {
                    Object instance = invoke(null, constructor);
                    injectMembers(instance, members);
                    return instance;
                } finally {
                    // Removing the class in finally keeps a failed construction from making every
                    // later attempt look like a cycle.
                    underway.remove(type);
                }
            }
        };
    }

    private Object[] arguments(MethodInjection injection) {
        // One argument per dependency, in declared order; an unbound dependency throws
        // ConfigurationException here, while values are being made.
        Object[] arguments = new Object[injection.dependencies.size()];
        for (int i = 0; i < arguments.length; i++) {
            arguments[i] = getProvider(injection.dependencies.get(i).key).get();
        }
        return arguments;
    }

    /**
     * Calls the constructor, or the method on target, with its dependencies; a failure becomes
     * {@link CreationErrors} with the failure as cause.
     */
    private Object invoke(Object target, MethodInjection injection) {
        // Arguments are resolved before the try, so resolution errors pass through as they are and
        // are not wrapped in CreationErrors.
        Object[] arguments = arguments(injection);
        try {
            if (injection.member instanceof Constructor) {
                Constructor<?> constructor = (Constructor<?>) injection.member;
                constructor.setAccessible(true);
                return constructor.newInstance(arguments);
            }
            Method method = (Method) injection.member;
            method.setAccessible(true);
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            // The exception thrown by the constructor or method itself becomes the cause, not the
            // reflective wrapper around it.
            throw failure(injection, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw failure(injection, e);
        }
    }

    private static CreationErrors failure(MethodInjection injection, Throwable cause) {
        // The member is the error's source, so the message points at the constructor, method or
        // field that failed.
        return new CreationErrors(Collections.singletonList(
                new ErrorEntry(injection.member, "Error injecting " + injection + ": " + cause, cause)));
    }

    /**
     * Sets the marked fields and calls the marked methods; an optional one whose dependencies are
     * not all bound is left out.
     */
    private void injectMembers(Object instance, Set<MethodInjection> members) {
        // Members run in the set's iteration order; a field is set from the value of its single
        // dependency.
        for (MethodInjection member : members) {
            // An optional member is skipped as a whole when any of its dependencies cannot be
            // resolved; other failures still throw.
            if (member.optional && !resolvable(member)) {
                continue;
            }
            if (member.member instanceof Field) {
                Field field = (Field) member.member;
                Object value = arguments(member)[0];
                try {
                    field.setAccessible(true);
                    field.set(instance, value);
                } catch (IllegalAccessException e) {
                    throw failure(member, e);
                }
            } else {
                invoke(instance, member);
            }
        }
    }

    private boolean resolvable(MethodInjection member) {
        try {
            for (DependencyInfo<?> dependency : member.dependencies) {
                // Resolving checks that each dependency can be resolved and may cache on-demand
                // providers as a side effect; no value is made here.
                getProvider(dependency.key);
            }
            return true;
        } catch (ConfigurationException e) {
            // Only configuration errors count as unresolvable; a CreationErrors would pass
            // through.
            return false;
        }
    }

    @Override
    public <T> T getInstance(Class<T> key) {
        // The key is the class alone, without an annotation, so it is never one of the annotated
        // keys that must be bound.
        return key.cast(getProvider(BindingKey.get(key)).get());
    }

    @Override
    public void bind(Object host) {
        // Injection uses the members of the object's runtime class, not a declared type.
        injectMembers(host, MethodInjection.forClass(host.getClass()));
    }
}
