package app.ui;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for a marked element 
 * <pre duplicate="true">
usage :
@Marked
</pre>
 */
//CHECKSTYLE:OFF 
@Target({ ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented

public @interface Marked {
	// False unless set explicitly.
	boolean optional() default false;
}
//CHECKSTYLE:ON
