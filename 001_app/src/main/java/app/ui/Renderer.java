package app.ui;

/**
 * Renders a component.
 */
public interface Renderer<T> {
    void render(T component);
}
