package app.ui;

/**
 * Simple / base Specification interface
 *
 * @param <T>
 */
public interface Specification<T> {
	/**
	 * @param candidate
	 * @return true if candidate satisfies this specification
	 */
	boolean isSatisfiedBy(T candidate);
}
