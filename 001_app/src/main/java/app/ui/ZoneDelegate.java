/*
 * A Joda DateTimeZone that answers offset, name-key and transition queries by asking another zone,
 * and takes that zone's ID as its own. INSTANCE wraps the default zone that was current when this
 * class was loaded.
 */
package app.ui;

import org.joda.time.DateTimeZone;

/**
 * A time zone that delegates all calls to another time zone.
 * 
 */
public class ZoneDelegate extends DateTimeZone {

    /**
     * Shared instance wrapping DateTimeZone.getDefault().
     */
    public static final DateTimeZone INSTANCE = new ZoneDelegate(DateTimeZone.getDefault());

    private final DateTimeZone delegate;

    public ZoneDelegate(DateTimeZone delegate) {
        // The ID comes from the delegate, so getID reports the wrapped zone's ID.
        super(delegate.getID());
        this.delegate = delegate;
    }

    /**
     * {@inheritDoc}
     */
    public String getNameKey(long timeInstance) {
        return delegate.getNameKey(timeInstance);
    }

    /**
     * {@inheritDoc}
     */
    public int getOffset(long date) {
        return delegate.getOffset(date);
    }

    /**
     * {@inheritDoc}
     */
    public int getStandardOffset(long date) {
        return delegate.getStandardOffset(date);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isFixed() {
        return delegate.isFixed();
    }

    /**
     * {@inheritDoc}
     */
    public long nextTransition(long date) {
        return delegate.nextTransition(date);
    }

    /**
     * {@inheritDoc}
     */
    public long previousTransition(long date) {
        return delegate.previousTransition(date);
    }

    /**
     * {@inheritDoc}
     */
    public boolean equals(Object obj) {
        // Compares the argument with the wrapped zone, not with this wrapper.
        return delegate.equals(obj);
    }
}
