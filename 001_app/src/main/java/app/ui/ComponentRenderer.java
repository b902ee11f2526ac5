/*
 * Renders a storable component by refilling a reused Settings object with the component's state
 * under the prefix. toString then shows that content.
 */
package app.ui;

public abstract class ComponentRenderer<T extends StorableComponent>
        implements Renderer<T>
{
    private Settings settings = new Settings();
    protected String prefix;

    public void render(final T component) {
        if (KeyboardShortcutDispatcher.dispatchDisabled) {
            // With dispatch disabled, the settings keep whatever the previous render stored.
            return;
        }

        // Refill the settings from the component, then drop the displayed marker.
        settings.clear();
        component.store(settings, prefix);
        settings.removeEntry(prefix + "DISPLAYED");
    }

    @Override
    public String toString() {
        return settings.toString();
    }
}
