/*
 * A marker interface with two type parameters, Result and Input, and no methods.
 */
package app.ui;

public interface Converter<Result, 
							Input> {

}
