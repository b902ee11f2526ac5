/*
 * Wraps one annotation instance as an AnnotatedTarget whose equality, hash code and string form
 * all delegate to that instance, so two keys match only when their annotations are equal,
 * attribute values included; withoutAttributes trades it for an AnnotationKey built from the
 * annotation's type.
 */
package app.ui;

import com.google.inject.internal.util.$Preconditions;

import java.lang.annotation.Annotation;

class AnnotationInstanceKey implements AnnotatedTarget
{
  final Annotation annotation;

  AnnotationInstanceKey(Annotation annotation)
  {
    // A null annotation throws at once, so later calls never meet a null field.
    this.annotation = $Preconditions.checkNotNull(annotation, "annotation");
  }

  @Override
  public boolean hasAttributes()
  {
    return true;
  }

  @Override
  public AnnotatedTarget withoutAttributes()
  {
    return new AnnotationKey(getAnnotationType(), annotation);
  }

  @Override
  public Annotation getAnnotation()
  {
    return annotation;
  }

  @Override
  public Class<? extends Annotation> getAnnotationType()
  {
    return annotation.annotationType();
  }

  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof AnnotationInstanceKey))
    {
      return false;
    }

    AnnotationInstanceKey that = (AnnotationInstanceKey) o;

    return annotation.equals(that.annotation);
  }

  @Override
  public int hashCode()
  {
    return annotation.hashCode();
  }

  @Override
  public String toString()
  {
    return annotation.toString();
  }
}
