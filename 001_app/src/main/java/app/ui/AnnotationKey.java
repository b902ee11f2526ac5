/*
 * A key that identifies a target by its annotation type alone. Equality, hash code and the string
 * form all ignore the stored annotation instance, which is kept only so getAnnotation can return
 * it. The key has no attributes, so asking for a version without them throws.
 */
package app.ui;

import com.google.inject.internal.util.$Preconditions;

import java.lang.annotation.Annotation;

/**
 * Key strategy that matches on the annotation type only.
 */
class AnnotationKey implements AnnotatedTarget
{
	final Class<? extends Annotation> annotationType;
	final Annotation annotation;
	
	AnnotationKey(
	    Class<? extends Annotation> annotationType, Annotation annotation)
	{
		// The annotation type must not be null, or checkNotNull throws; this lets equals and
		// hashCode use it without checks, while the annotation itself may be null.
		this.annotationType = 
			$Preconditions.checkNotNull(annotationType, "annotation type");
		this.annotation = annotation;
	}
	
	@Override
	public boolean hasAttributes()
	{
		return false;
	}
	
	@Override
	public AnnotatedTarget withoutAttributes()
	{
		throw new UnsupportedOperationException("Key already has no attributes.");
	}
	
	@Override
	public Annotation getAnnotation()
	{
		return annotation;
	}
	
	@Override
	public Class<? extends Annotation> getAnnotationType()
	{
		return annotationType;
	}

	@Override
	public boolean equals(Object obj)
	{
		// instanceof is false for null, so equals(null) returns false.
		if( !(obj instanceof AnnotationKey ))
		{
			return false;
		}
		AnnotationKey e = (AnnotationKey) obj;
		return annotationType.equals(e.annotationType);
	}

	@Override
	public int hashCode()
	{
		return annotationType.hashCode();
	}

	@Override
	public String toString()
	{
		return "@" + annotationType.getName();
	}
}
