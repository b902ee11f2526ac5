/*
 * Lifecycle states of a request; DONE, ERROR and CANCELLED are terminal, the earlier three are
 * not.
 */
package app.ui;

public enum RequestState {

    CREATED(false),
    CONNECTING(false),
    LOADING(false),
    DONE(true),
    ERROR(true),
    CANCELLED(true);

    private final boolean terminal;

    RequestState(boolean terminal) {
        this.terminal = terminal;
    }

    public boolean isTerminal() {
        return terminal;
    }
}
