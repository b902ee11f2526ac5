/*
 * Combines specifications with logical OR. It stops at the first one that accepts the candidate,
 * and an empty collection rejects every candidate.
 */
package app.ui;

import java.util.Collection;

/**
 *	Satisfied when any specification is satisfied
 *
 * @param <T>
 */
final class OrSpecification<T> extends AbstractSpecification<T> {
	private Collection<Specification<T>> specifications;

	OrSpecification(Collection<Specification<T>> specifications) {
		this.specifications = specifications;
	}

	@Override
	public boolean isSatisfiedBy(T candidate) {
		for (Specification<T> spec: specifications) {
			if (spec.isSatisfiedBy(candidate)) {
				return true;
			}
		}
		return false;
	}
	
}
