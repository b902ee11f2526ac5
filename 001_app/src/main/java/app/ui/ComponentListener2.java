/*
 * A marker interface extending Tag2, with no methods of its own.
 */
package app.ui;

public interface ComponentListener2 extends Tag2 {}
