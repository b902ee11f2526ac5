package app.ui;

/**
 * An input that can be adapted to a {@link Number}.
 */
public interface NumberAdaptable extends Adaptable {
}
