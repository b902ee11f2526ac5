/*
 * Declares access to an annotation and its type, plus a variant without attributes.
 */
package app.ui;

import java.lang.annotation.Annotation;

interface AnnotatedTarget {

	Annotation getAnnotation();

	Class<? extends Annotation> getAnnotationType();

	AnnotatedTarget withoutAttributes();

	boolean hasAttributes();

}
