/*
 * A BaseAction subclass that adds no members of its own.
 */
package app.ui;

public class ComponentAction extends BaseAction {
}
