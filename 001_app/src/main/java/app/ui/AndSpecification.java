/*
 * Combines specifications with logical AND. A candidate passes only when each one accepts it, and
 * an empty collection accepts any candidate.
 */
package app.ui;

import java.util.Collection;

/**
 *	Satisfied when every specification is satisfied
 *
 * @param <T>
 */
final class AndSpecification<T> extends AbstractSpecification<T> {
	private Collection<Specification<T>> specifications;

	AndSpecification(Collection<Specification<T>> specifications) {
		this.specifications = specifications;
	}

	@Override
	public boolean isSatisfiedBy(T candidate) {
		boolean result = true;
		
		for (Specification<T> spec: specifications) {
			// &= does not short-circuit, so every specification runs even after one returns false.
			result&=spec.isSatisfiedBy(candidate);
		}
		return result;
	}
	
}
