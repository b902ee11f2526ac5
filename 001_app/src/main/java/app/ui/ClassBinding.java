package app.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so the bound class can be read by reflection from a tagged type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.TYPE })
public @interface ClassBinding {

	/**
	 * Class of elements manipulated by the tagged annotation.
	 */
	Class<?> value();

}
