/*
 * Runtime-retained annotation, marked with AnnotationType, carrying a single string value that
 * defaults to empty.
 */
package app.ui;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@AnnotationType
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Label
{
    String value() default "";
}
