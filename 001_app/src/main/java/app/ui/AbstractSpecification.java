package app.ui;

/**
 * Base class of the composite specifications
 *
 * @param <T>
 */
abstract class AbstractSpecification<T> implements Specification<T> {

}
