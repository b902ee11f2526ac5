/*
 * Implements every ParseHandler callback as an empty method. A subclass then overrides only the
 * parse events it needs, and the other events do nothing.
 */
package app.ui;

public abstract class HandlerAdapter implements ParseHandler {

    @Override
    public void onHeader(final ConfigSection section) throws ServerFailure {
    }

    @Override
    public void onDataStart(final ConfigSection section) {
    }

    @Override
    public void onRow(final ConfigSection section, final Row row) throws ServerFailure {
    }

    @Override
    public void onDataEnd(final ConfigSection section) {
    }

    @Override
    public void onSectionEnd(final ConfigSection section) {
    }
}
