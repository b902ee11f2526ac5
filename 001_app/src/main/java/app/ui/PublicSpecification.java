package app.ui;

/**
 * Base implementation of Specification
 * 
 *
 * @param <T>
 */
public abstract class PublicSpecification<T> extends AbstractSpecification<T> implements
		Specification<T> {

	
}
