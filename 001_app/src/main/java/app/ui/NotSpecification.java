/*
 * Inverts a single specification. A candidate passes exactly when the wrapped specification
 * rejects it.
 */
package app.ui;

/**
 * NotSpecification class 
 * @param <T>
 * */
final class NotSpecification<T> extends AbstractSpecification<T> {

	private Specification<T> specification;

	NotSpecification(Specification<T> specification) {
		this.specification = specification;
	}

	@Override
	public boolean isSatisfiedBy(T candidate) {
		return !specification.isSatisfiedBy(candidate);
	}

}
