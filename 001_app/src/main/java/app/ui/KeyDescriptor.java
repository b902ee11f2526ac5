package app.ui;

import java.lang.annotation.Annotation;

/**
 * Describes a key, optionally together with an annotation type.
 */
class KeyDescriptor {
    private BindingKey<?> key;
    private Class<? extends Annotation> annotationType;

    @Override
    public String toString() {
        // With an annotation type the text ends in " in @" plus its simple name, e.g. "... in
        // @Named"; without one, only the converted key.
        return (annotationType != null)
                ? ErrorMessages.convert(key) + " in @" + annotationType.getSimpleName()
                : ErrorMessages.convert(key).toString();
    }
}
